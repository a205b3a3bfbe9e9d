/*
 * Publishes the bottom sheet's lifecycle callbacks into a BehaviorSubject of FragmentEvent, so Rx
 * streams can be cut off at STOP. Only CREATE, CREATE_VIEW, START, STOP, DESTROY_VIEW and DESTROY
 * are emitted. The subject keeps the latest of these for lastEvent and for new subscribers.
 * Opening events go out after the super call and closing events before it.
 */
package com.lanvivan.architecture.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvivan.architecture.fragment.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * A bottom sheet that publishes its lifecycle as FragmentEvent, like RxFragment.
 */
public abstract class RxBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * BehaviorSubject replays its latest event to each new subscriber. A stream bound with
     * bindUntilStop after STOP has gone out, and before the next START, therefore sees STOP at
     * once and ends as soon as it subscribes.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    public val lifecycleObservable: Observable<FragmentEvent>
        get() = lifecycleSubject.asObservable()

    /**
     * Null until onCreate has emitted CREATE.
     */
    public val lastEvent: FragmentEvent?
        get() = lifecycleSubject.value

    /**
     * Ends the stream at STOP.
     */
    public fun <T> bindUntilStop(): Observable.Transformer<T, T> =
        Observable.Transformer { source -> source.takeUntil(lifecycleSubject.filter { it == FragmentEvent.STOP }) }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    @CallSuper
    override fun onStop() {
        // STOP is emitted before super.onStop, so streams bound with bindUntilStop end before the
        // framework's own stop work runs.
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    @CallSuper
    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }
}
