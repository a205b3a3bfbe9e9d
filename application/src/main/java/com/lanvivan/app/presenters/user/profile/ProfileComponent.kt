/*
 * Declares a Dagger subcomponent that injects dependencies into ProfileActivity.
 */
package com.lanvivan.app.presenters.user.profile

import com.lanvivan.app.profile.ProfileActivity
import dagger.Subcomponent

@Subcomponent
interface ProfileComponent {
    fun inject(profileActivity: ProfileActivity)
}
