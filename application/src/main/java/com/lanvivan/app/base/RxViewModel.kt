/*
 * ViewModel base whose subclasses add subscriptions to one CompositeDisposable, and clear()
 * disposes them all when the ViewModel is cleared.
 */
package com.lanvivan.app.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class RxViewModel : ViewModel() {
    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }
}
