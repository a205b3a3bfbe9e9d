/*
 * Dagger subcomponent with an empty module list that injects UserActivity.
 */
package com.lanvivan.app.presenters.user

import com.lanvivan.app.users.UserActivity

import dagger.Subcomponent

@Subcomponent(modules = arrayOf())
interface UserComponent {
    fun inject(userActivity: UserActivity)
}
