/*
 * Ties a presenter to a bottom sheet through the lifecycle events of RxBottomSheetFragment. The
 * sheet inflates layoutId and calls setupViews once CREATE_VIEW has gone out. On each START it
 * opens fresh subscriptions to the presenter's view states and events, and bindUntilStop closes
 * them at STOP. The presenter is destroyed together with the fragment.
 */
package com.lanvivan.architecture.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.lanvivan.architecture.presenter.Presenter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * A bottom sheet that renders its presenter's view states and shows its events while started.
 * setupViews runs when the view is created, before the subclass's own onViewCreated code.
 */
public abstract class ViewStateBottomSheetFragment<P : Presenter<VS, EV>, VS : Presenter.ViewState, EV : Presenter.Event> :
    RxBottomSheetFragment() {

    /**
     * Read first in onStart, so it must be assigned by then.
     */
    public abstract var presenter: P

    protected abstract val layoutId: Int

    /**
     * The transformers are applied before observeOn, so their work runs on the thread that emits
     * and not on the main thread.
     */
    protected open val eventTransformer: Observable.Transformer<EV, EV>
        get() = Observable.Transformer { it }

    protected open val viewStateTransformer: Observable.Transformer<VS, VS>
        get() = Observable.Transformer { it }

    public open fun setupViews() {
    }

    protected abstract fun renderViewState(viewState: VS)

    protected abstract fun showEvent(event: EV)

    /**
     * Runs after renderViewState for each view state.
     */
    @CallSuper
    protected open fun onViewState(viewState: VS) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super has emitted CREATE_VIEW, and before any code a subclass puts after its
        // own super.onViewCreated call.
        setupViews()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // A new pair of subscriptions is made on every START. bindUntilStop ends both at the
        // following STOP, so a stop and restart never leaves two subscribers delivering the same
        // view state twice.
        presenter.viewStateObservable
            .compose(viewStateTransformer)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilStop<VS>())
            .subscribe {
                // The subclass draws first; onViewState then sees the same value after it is on
                // screen.
                renderViewState(it)
                onViewState(it)
            }
        presenter.eventObservable
            .compose(eventTransformer)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilStop<EV>())
            .subscribe { showEvent(it) }
    }

    @CallSuper
    override fun onDestroy() {
        // Clears the presenter's subscriptions and disposables before super.onDestroy emits
        // DESTROY.
        presenter.destroy()
        super.onDestroy()
    }
}
