/*
 * Dagger subcomponent that injects CommentActivity and declares no modules of its own.
 */
package com.lanvivan.app.presenters.comments

import com.lanvivan.app.CommentActivity

import dagger.Subcomponent

@Subcomponent
interface CommentActivityComponent {
    fun inject(activity: CommentActivity)
}
