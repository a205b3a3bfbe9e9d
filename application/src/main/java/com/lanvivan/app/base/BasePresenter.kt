package com.lanvivan.app.base

import com.lanvivan.architecture.presenter.Presenter

/**
 * A presenter with the tag that its log lines carry; a null tag logs nothing.
 */
abstract class BasePresenter<VS : Presenter.ViewState, EV : Presenter.Event>(
    @Suppress("PropertyName") protected val TAG: String? = null,
) : Presenter<VS, EV>()
