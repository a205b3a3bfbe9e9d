/*
 * Sends every lifecycle callback into a BehaviorSubject so streams can be bound to end at the
 * matching closing event. CREATE, START and RESUME are emitted after the super call, and PAUSE,
 * STOP and DESTROY before it, so bound streams end before the platform tears the state down.
 */
package com.lanvivan.architecture.activity

import android.os.Bundle
import androidx.annotation.CallSuper
import io.reactivex.FlowableTransformer
import rx.Observable
import rx.subjects.BehaviorSubject

public abstract class RxActivity : BaseActivity() {
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    /**
     * The end event depends on the state at the time of the call. For example, a call made in
     * onStart binds the stream until STOP.
     */
    public fun <T : Any> bindUntilCorrespondingEvent(): Observable.Transformer<T, T> {
        return lifecycleSubject.untilCorrespondingEventTransformer()
    }

    public fun <T : Any> bindUntilCorrespondingEventV2(): FlowableTransformer<T, T> {
        return lifecycleSubject.untilCorrespondingEventTransformerV2()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityEvent.CREATE)
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }

    @CallSuper
    override fun onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    @CallSuper
    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    public val lifecycleObservable: Observable<ActivityEvent>
        get() = lifecycleSubject.asObservable()

    /**
     * Before the first onCreate the subject holds no value, so reading this throws.
     */
    public val currentLifecycleEvent: ActivityEvent
        get() = lifecycleSubject.value ?: throw IllegalStateException(
            "Unable to peek lifecycle before Activity.onCreate()",
        )
}
