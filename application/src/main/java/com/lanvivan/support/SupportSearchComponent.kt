package com.lanvivan.support

import dagger.Subcomponent

/** The support search screen's injections. */
@Subcomponent
interface SupportSearchComponent {
    fun inject(activity: SupportSearchActivity)
}
