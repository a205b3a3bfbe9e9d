/*
 * Declares a Dagger subcomponent whose only method injects dependencies into
 * SocialConnectorActivity.
 */
package com.lanvivan.app.presenters.user.profile

import com.lanvivan.app.SocialConnectorActivity
import dagger.Subcomponent

@Subcomponent
interface SocialConnectorComponent {
    fun inject(socialConnectorActivity: SocialConnectorActivity)
}
