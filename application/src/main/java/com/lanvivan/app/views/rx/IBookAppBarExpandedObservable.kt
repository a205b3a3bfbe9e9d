/*
 * Emits, on each offset change of an AppBarLayout, whether the bar is still short of fully
 * collapsed, and fades the optional header view as it goes. Subscribing builds a Listener, hands
 * it to the observer as its Disposable, then registers it; disposing unregisters it on the main
 * thread.
 */
package com.lanvivan.app.views.rx

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import kotlin.math.abs

class IBookAppBarExpandedObservable(private val appBarLayout: AppBarLayout, private val header: View?) : Observable<Boolean>() {
    override fun subscribeActual(observer: Observer<in Boolean>) {
        val listener = Listener(appBarLayout, header, observer)
        observer.onSubscribe(listener)
        appBarLayout.addOnOffsetChangedListener(listener)
    }

    private class Listener(private val appBarLayout: AppBarLayout, private val header: View?, private val observer: Observer<in Boolean>) : MainThreadDisposable(), AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            if (!isDisposed) {
                val absOffset = abs(verticalOffset)
                val scrollRange = appBarLayout.totalScrollRange
                // True until the absolute offset reaches totalScrollRange; for example, offset
                // -300 with range 300 gives false.
                val isExpanded  = absOffset < scrollRange
                // Integer division: the header stays opaque until the bar is fully collapsed
                header?.alpha = if (scrollRange == 0) 0f else 1f - absOffset / scrollRange
                observer.onNext(isExpanded)
            }
        }

        override fun onDispose() {
            appBarLayout.removeOnOffsetChangedListener(this)
        }
    }
}
