package com.lanvivan.support

import dagger.Subcomponent

/** The feedback screen's injections. */
@Subcomponent
interface SupportComponent {
    fun inject(activity: SendFeedbackActivity)
}
