package com.lanvivan.app.base

import com.lanvivan.R
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.ignore
import com.lanvivan.injection.ApplicationComponent

/**
 * Base for toolbar screens that have no presenter logic. Rendering, event handling and injection
 * all do nothing.
 */
abstract class SimpleToolbarActivity(logTag: String) : BaseToolbarActivity<DummyPresenter, Presenter.ViewState, Presenter.Event>(
    logTag = logTag
) {
    override var presenter: DummyPresenter = DummyPresenter
    override fun renderViewState(viewState: Presenter.ViewState) = ignore()
    override fun handleEvent(event: Presenter.Event) = ignore()
    override fun injectComponent(applicationComponent: ApplicationComponent) = ignore()
    /**
     * Uses the transparent toolbar layout instead of the default one.
     */
    override val toolbarLayoutId: Int? = R.layout.toolbar_transparent
}
