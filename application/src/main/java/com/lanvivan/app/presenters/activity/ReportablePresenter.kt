package com.lanvivan.app.presenters.activity

/**
 * Marker with no members; ResourcePresenter implements it alongside createReport.
 */
interface ReportablePresenter
