package com.lanvivan.app.presenters.topicschooser

import com.lanvivan.app.TopicsChooserDialog

import dagger.Subcomponent

@Subcomponent
interface TopicsChooserComponent {
    fun inject78(dialog: TopicsChooserDialog)
}
