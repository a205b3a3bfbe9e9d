/*
 * Dagger subcomponent that supplies the dependencies of a TopicsChooserDialog.
 */
package com.lanvivan.app.presenters.topicschooser

import com.lanvivan.app.TopicsChooserDialog

import dagger.Subcomponent

@Subcomponent
interface TopicsChooserComponent {
    fun inject(dialog: TopicsChooserDialog)
}
