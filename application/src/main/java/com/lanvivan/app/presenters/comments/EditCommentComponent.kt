/*
 * Dagger subcomponent that injects EditCommentActivity and declares no modules of its own.
 */
package com.lanvivan.app.presenters.comments

import com.lanvivan.app.EditCommentActivity

import dagger.Subcomponent

@Subcomponent
interface EditCommentComponent {
    fun inject(activity: EditCommentActivity)
}
