/*
 * Dagger subcomponent whose only job is injecting dependencies into FeedFragment.
 */
package com.lanvivan.app.presenters.activity

import com.lanvivan.app.main.FeedFragment
import dagger.Subcomponent

@Subcomponent
interface FeedComponent {

    fun inject(fragment: FeedFragment)
}
