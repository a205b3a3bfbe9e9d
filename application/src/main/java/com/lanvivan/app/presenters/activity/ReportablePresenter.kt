package com.lanvivan.app.presenters.activity

import com.lanvivan.domain.model.Reportable

/**
 * A presenter whose screen reports resources.
 */
interface ReportablePresenter {
    fun createReport(reportable: Reportable)
}
