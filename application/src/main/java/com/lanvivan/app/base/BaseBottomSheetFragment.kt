/*
 * Base for bottom sheets driven by a presenter. setupViews injects dependencies from the
 * application component through the subclass's inject. Each event and view state passes through a
 * transformer that logs it under logTag before the base class handles it. When
 * saveRenderedViewState is true, onViewState keeps the latest state.
 */
package com.lanvivan.app.base

import com.lanvivan.app.Lanvivan
import com.lanvivan.architecture.bottomsheet.ViewStateBottomSheetFragment
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.injection.ApplicationComponent
import rx.Observable

abstract class BaseBottomSheetFragment<P : Presenter<VS, EV>, VS : Presenter.ViewState, EV : Presenter.Event>(
    protected val logTag: String,
    private val saveRenderedViewState: Boolean = false,
) : ViewStateBottomSheetFragment<P, VS, EV>() {
    /**
     * Set by onViewState, and only when saveRenderedViewState is true.
     */
    private var lastViewState: Presenter.ViewState? = null

    abstract fun inject(applicationComponent: ApplicationComponent)
    protected override val eventTransformer: Observable.Transformer<EV, EV>
        protected get() = Observable.Transformer { observable -> observable.doOnNext { it.logEvent(logTag) } }

    override fun setupViews() {
        inject(Lanvivan.getApplicationInjector(requireContext()).applicationComponent)
    }

    protected override fun onViewState(viewState: VS) {
        if (saveRenderedViewState) {
            lastViewState = viewState
        }
    }

    protected override val viewStateTransformer: Observable.Transformer<VS, VS>
        protected get() = Observable.Transformer { observable -> observable.doOnNext { it.logViewState(logTag) } }
}
