/*
 * Dagger subcomponent that supplies CreatePostActivity with its injected dependencies.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.CreatePostActivity
import dagger.Subcomponent

@Subcomponent
interface CreatePostComponent {

    fun inject(activity: CreatePostActivity)
}
