package com.lanvivan.app.presenters.activity

import com.lanvivan.domain.model.Reportable

/**
 * A presenter whose screen reports what it shows as spam.
 */
interface ReportablePresenter {
    fun createReport(reportable: Reportable)
}
