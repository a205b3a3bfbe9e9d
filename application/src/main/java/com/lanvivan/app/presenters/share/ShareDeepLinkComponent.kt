/*
 * Dagger subcomponent that performs member injection into ShareDeepLinkActivity.
 */
package com.lanvivan.app.presenters.share

import com.lanvivan.app.ShareDeepLinkActivity
import dagger.Subcomponent

@Subcomponent
interface ShareDeepLinkComponent {
    fun inject(view: ShareDeepLinkActivity)
}
