/*
 * Maps each activity lifecycle event to the event that ends it and builds RxJava 1 and RxJava 2
 * transformers that complete a stream once the lifecycle subject emits that ending event. The
 * ending event is picked once, from the subject's value when the transformer is built, so a
 * transformer built during RESUME stops at PAUSE even if applied later.
 */
package com.lanvivan.architecture.activity

import com.lanvivan.common.rx.interop.toObservableV2
import io.reactivex.BackpressureStrategy
import io.reactivex.FlowableTransformer
import rx.Observable
import rx.subjects.BehaviorSubject

public val ActivityEvent?.correspondingEvent: ActivityEvent
    get() = when (this) {
        // A subject that has emitted nothing yet counts as CREATE, so its streams run until
        // DESTROY.
        null, ActivityEvent.CREATE -> ActivityEvent.DESTROY
        ActivityEvent.START -> ActivityEvent.STOP
        ActivityEvent.RESUME -> ActivityEvent.PAUSE
        ActivityEvent.PAUSE -> ActivityEvent.STOP
        ActivityEvent.STOP -> ActivityEvent.DESTROY
        ActivityEvent.DESTROY -> throw IllegalStateException("Unable to create transformer after Activity.onDestroy()")
    }

/**
 * Binds the given source to an Activity lifecycle.
 *
 * The source is unsubscribed on the event corresponding to the current lifecycle event.
 */
public fun <T : Any> BehaviorSubject<ActivityEvent>.untilCorrespondingEventTransformer(): Observable.Transformer<T, T> {
    val event = this.value.correspondingEvent

    return Observable.Transformer { source ->
        source.takeUntil(
            this@untilCorrespondingEventTransformer.filter { it == event },
        )
    }
}

public fun <T : Any> BehaviorSubject<ActivityEvent>.untilCorrespondingEventTransformerV2(): FlowableTransformer<T, T> {
    val event = this.value.correspondingEvent

    // The RxJava 1 subject is bridged to a buffered Flowable so it can serve as the RxJava 2
    // takeUntil trigger.
    return FlowableTransformer { source ->
        source.takeUntil(
            this@untilCorrespondingEventTransformerV2.toObservableV2().toFlowable(BackpressureStrategy.BUFFER).filter { it == event },
        )
    }
}
