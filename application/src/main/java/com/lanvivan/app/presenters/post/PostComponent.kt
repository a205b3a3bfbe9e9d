/*
 * Dagger subcomponent whose single method injects dependencies into a PostActivity.
 */
package com.lanvivan.app.presenters.post

import com.lanvivan.app.PostActivity
import dagger.Subcomponent

@Subcomponent
interface PostComponent{

    fun inject(target: PostActivity)
}
