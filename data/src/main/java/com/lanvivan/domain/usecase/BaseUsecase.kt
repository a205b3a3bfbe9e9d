/*
 * Abstract RxJava 1 base that stores the observe and subscribe schedulers for subclasses, which
 * read them through protected getters.
 */
package com.lanvivan.domain.usecase

import rx.Scheduler

@Deprecated("Uses old rxjava1. Write new usecases with rxjava2 and do not inherit from BaseUsecase.")
abstract class BaseUsecase(
    observeScheduler: Scheduler?,
    subscribeScheduler: Scheduler?
) {

    /**
     * JvmName renames the generated property getters so they do not clash on the JVM with the
     * explicit getObserveScheduler and getSubscribeScheduler.
     */
    @get:JvmName("observeSchedulerProperty")
    protected lateinit var observeScheduler: Scheduler
    @get:JvmName("subscribeSchedulerProperty")
    protected lateinit var subscribeScheduler: Scheduler

    /**
     * A null argument leaves its lateinit field unset, so a later getter call throws
     * UninitializedPropertyAccessException.
     */
    init {
        if (observeScheduler != null) {
            this.observeScheduler = observeScheduler
        }
        if (subscribeScheduler != null) {
            this.subscribeScheduler = subscribeScheduler
        }
    }

    protected fun getObserveScheduler(): Scheduler {
        return observeScheduler
    }

    protected fun getSubscribeScheduler(): Scheduler {
        return subscribeScheduler
    }

}
