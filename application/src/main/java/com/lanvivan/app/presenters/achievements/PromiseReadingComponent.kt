/*
 * Dagger subcomponent whose inject method supplies dependencies to the promise-reading activity.
 */
package com.lanvivan.app.presenters.achievements

import com.lanvivan.app.PromiseReadingActivity
import dagger.Subcomponent

@Subcomponent
interface PromiseReadingComponent {
  fun inject(promiseReadingActivity: PromiseReadingActivity)
}
