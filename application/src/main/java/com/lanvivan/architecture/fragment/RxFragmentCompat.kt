package com.lanvivan.architecture.fragment

import androidx.annotation.CallSuper
import io.reactivex.disposables.CompositeDisposable

/**
 * An RxFragment for RxJava 2 streams: what is added to disposables ends with the fragment.
 */
public abstract class RxFragmentCompat : RxFragment() {
    protected val disposables: CompositeDisposable = CompositeDisposable()

    @CallSuper
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
