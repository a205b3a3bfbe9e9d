/*
 * Toolbar activity base that binds DummyPresenter, routes state rendering, event display and
 * injection to ignore(), and passes logTag to BaseToolbarActivity as its tag.
 */
package com.lanvivan.app.base

import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.ignore
import com.lanvivan.injection.ApplicationComponent

abstract class SimpleToolbarActivity(logTag: String) : BaseToolbarActivity<DummyPresenter, Presenter.ViewState, Presenter.Event>(
    tag = logTag
) {
    override var presenter: DummyPresenter = DummyPresenter
    override fun renderState(viewState: Presenter.ViewState) = ignore()
    override fun showEvent(event: Presenter.Event) = ignore()
    override fun inject(applicationComponent: ApplicationComponent) = ignore()
}
