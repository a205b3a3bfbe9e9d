/*
 * Single shared presenter instance typed with the base ViewState and Event.
 */
package com.lanvivan.app.base

import com.lanvivan.architecture.presenter.Presenter

object DummyPresenter : Presenter<Presenter.ViewState, Presenter.Event>()
