/*
 * Dagger subcomponent that injects dependencies into the app-rater result activity.
 */
package com.lanvivan.app.presenters

import com.lanvivan.app.AppRaterHandleResultActivity
import dagger.Subcomponent

@Subcomponent
interface AppRaterHandleResultComponent {
    fun inject(activity: AppRaterHandleResultActivity)
}
