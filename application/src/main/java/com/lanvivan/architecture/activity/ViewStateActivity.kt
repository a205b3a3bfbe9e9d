/*
 * Connects the retained Presenter's view-state and event streams to rendering, and destroys the
 * presenter only when the activity really finishes. Subscriptions are made in every onStart and
 * end at the matching STOP.
 */
package com.lanvivan.architecture.activity

import androidx.annotation.CallSuper
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.ignore
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Suppress("detekt:TooGenericExceptionCaught")
public abstract class ViewStateActivity<P : Presenter<VS, EV>, VS : Presenter.ViewState, EV : Presenter.Event> :
    LifecycleAwareActivity<P>() {

    @CallSuper
    override fun releaseResources() {
        getRetainedInstance().destroy()
    }

    /**
     * Runs only when no retained presenter exists; after a configuration change restoreInstance is
     * called instead.
     */
    override fun onFirstCreate() {
        bindViews()
    }

    public abstract fun bindViews()

    protected open val eventTransformer: Observable.Transformer<EV, EV>
        get() = Observable.Transformer { it }

    protected open val viewStateTransformer: Observable.Transformer<VS, VS>
        get() = Observable.Transformer { it }

    @CallSuper
    protected open fun renderViewState(viewState: VS) {
        ignore()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()

        // The subclass transformers run on the io scheduler, and results are delivered on the main
        // thread. The binding is taken after START was emitted, so it ends at onStop, and the next
        // onStart subscribes again.
        getRetainedInstance()
            .viewStateObservable
            .observeOn(Schedulers.io())
            .compose(viewStateTransformer)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilCorrespondingEvent<VS>())
            .subscribe {
                // The abstract renderState runs before the open renderViewState hook for every
                // state.
                renderState(it)
                renderViewState(it)
            }

        getRetainedInstance()
            .eventObservable
            .observeOn(Schedulers.io())
            .compose(eventTransformer)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilCorrespondingEvent<EV>())
            .subscribe {
                showEvent(it)
            }
    }

    protected abstract fun renderState(viewState: VS)

    protected abstract fun showEvent(event: EV)
}
