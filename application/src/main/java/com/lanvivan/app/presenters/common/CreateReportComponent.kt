package com.lanvivan.app.presenters.common

import com.lanvivan.app.CreateReportActivity
import dagger.Subcomponent

/**
 * Dagger subcomponent that injects dependencies into CreateReportActivity.
 */
@Subcomponent
interface CreateReportComponent {
    fun inject(createReportActivity: CreateReportActivity)
}
