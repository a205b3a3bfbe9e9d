/*
 * Wires a presenter into RxFragment's lifecycle. injectDependencies runs in onCreate before the
 * presenter is read, and the layout is inflated in onCreateView. onStart opens the view-state and
 * event subscriptions, and bindToLifecycle closes them. The presenter is destroyed in onDestroy,
 * before DESTROY is emitted.
 */
package com.lanvivan.architecture.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.lanvivan.architecture.presenter.Presenter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * A fragment that renders its presenter's view states and handles its events while started.
 * Dependencies, the presenter among them, are injected in onCreate.
 */
public abstract class ViewStateFragment<P : Presenter<VS, EV>, VS : Presenter.ViewState, EV : Presenter.Event> :
    RxFragment() {

    public abstract var presenter: P

    protected abstract val layoutId: Int?

    protected open val eventTransformer: Observable.Transformer<EV, EV>
        get() = Observable.Transformer { it }

    protected open val viewStateTransformer: Observable.Transformer<VS, VS>
        get() = Observable.Transformer { it }

    public abstract fun injectDependencies()

    protected abstract fun render(viewState: VS)

    protected abstract fun handleEvent(event: EV)

    /**
     * Runs after render for each view state.
     */
    @CallSuper
    protected open fun renderViewState(viewState: VS) {
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate has emitted CREATE. The presenter is first read in onStart, so
        // injection has to set it here or earlier.
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        layoutId?.let { inflater.inflate(it, container, false) }
            ?: super.onCreateView(inflater, container, savedInstanceState)

    @CallSuper
    override fun onStart() {
        super.onStart()
        // START has just been emitted, so bindToLifecycle picks STOP as the end. These
        // subscriptions last one start-to-stop cycle and are made again on the next START, without
        // duplicates.
        presenter.viewStateObservable
            .compose(viewStateTransformer)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<VS>())
            .subscribe {
                render(it)
                renderViewState(it)
            }
        presenter.eventObservable
            .compose(eventTransformer)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<EV>())
            .subscribe { handleEvent(it) }
    }

    @CallSuper
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }
}
