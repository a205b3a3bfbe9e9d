/*
 * Mirrors every fragment lifecycle callback into a BehaviorSubject of FragmentEvent. It builds
 * transformers that end a stream at the event which closes the step the fragment is in.
 * bindToLifecycle serves RxJava 1 Observables, and lifecycleTransformer bridges the same end
 * signal into an RxJava 2 Flowable. Each transformer fixes its end event when it is created, from
 * the latest event, so one obtained earlier keeps its old end event. Opening events are emitted
 * after super and closing events before it.
 */
package com.lanvivan.architecture.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * A fragment that publishes its lifecycle as FragmentEvent, so that streams can end with it.
 */
public abstract class RxFragment : Fragment() {
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    public val lifecycleObservable: Observable<FragmentEvent>
        get() = lifecycleSubject.asObservable()

    /**
     * The latest lifecycle event, null before onAttach.
     */
    public val lastEvent: FragmentEvent?
        get() = lifecycleSubject.value

    /**
     * Ends the stream on the event that closes the current one: DESTROY_VIEW for a stream bound
     * while the view exists, STOP after START, PAUSE after RESUME.
     */
    public fun <T> bindToLifecycle(): Observable.Transformer<T, T> {
        // For example, a call in onStart after super has emitted START gives STOP. A call in
        // onViewCreated after super gives DESTROY_VIEW. A call before onAttach, when the value is
        // null, gives DETACH.
        val end = correspondingEvent(lifecycleSubject.value)
        return Observable.Transformer { source -> source.takeUntil(lifecycleSubject.filter { it == end }) }
    }

    public fun <T : Any> lifecycleTransformer(): FlowableTransformer<T, T> {
        val end = correspondingEvent(lifecycleSubject.value)
        // Flowable.create wraps a subscription to the RxJava 1 subject. setCancellable
        // unsubscribes it when takeUntil cancels the end signal, so the subject subscription lives
        // only as long as the stream.
        val endSignal = Flowable.create<FragmentEvent>({ emitter ->
            val subscription = lifecycleSubject.filter { it == end }.subscribe { emitter.onNext(it) }
            emitter.setCancellable { subscription.unsubscribe() }
        }, BackpressureStrategy.LATEST)
        return FlowableTransformer { source -> source.takeUntil(endSignal) }
    }

    /**
     * Maps each event to the one that closes the step it opened. Closing events map to the next
     * closing event, PAUSE to STOP and STOP to DESTROY_VIEW, so a stream bound while paused or
     * stopped still ends. Binding after DETACH throws IllegalStateException.
     */
    private fun correspondingEvent(event: FragmentEvent?): FragmentEvent = when (event) {
        null, FragmentEvent.ATTACH -> FragmentEvent.DETACH
        FragmentEvent.CREATE -> FragmentEvent.DESTROY
        FragmentEvent.CREATE_VIEW -> FragmentEvent.DESTROY_VIEW
        FragmentEvent.START -> FragmentEvent.STOP
        FragmentEvent.RESUME -> FragmentEvent.PAUSE
        FragmentEvent.PAUSE -> FragmentEvent.STOP
        FragmentEvent.STOP -> FragmentEvent.DESTROY_VIEW
        FragmentEvent.DESTROY_VIEW -> FragmentEvent.DESTROY
        FragmentEvent.DESTROY -> FragmentEvent.DETACH
        FragmentEvent.DETACH -> throw IllegalStateException("Unable to bind after Fragment.onDetach()")
    }

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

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
    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    @CallSuper
    override fun onPause() {
        // PAUSE is emitted before super.onPause, so streams bound after RESUME end before the
        // fragment's own pause work runs.
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    @CallSuper
    override fun onStop() {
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

    @CallSuper
    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }
}
