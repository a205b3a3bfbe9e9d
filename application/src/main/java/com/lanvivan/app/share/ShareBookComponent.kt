/*
 * Dagger subcomponent that provides member injection for ShareBookActivity.
 */
package com.lanvivan.app.share

import dagger.Subcomponent

@Subcomponent
interface ShareBookComponent {

    fun inject(shareBookActivity: ShareBookActivity)
}
