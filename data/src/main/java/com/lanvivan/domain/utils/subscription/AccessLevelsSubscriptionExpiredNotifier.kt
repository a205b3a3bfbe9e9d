/*
 * Holds the latest access levels and re-emits that value when an expiration falls due. Each value
 * arriving through observe() cancels the previous timers and starts a new timer for every
 * expiration less than a day away. When a timer fires, the current value is pushed again so
 * subscribers hear about the expiry without a new value being put.
 */
package com.lanvivan.domain.utils.subscription

import com.lanvivan.common.addSubscription
import com.lanvivan.common.annotations.nowSeconds
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.Notifier
import com.lanvivan.domain.model.payment.AccessLevels
import rx.Observable
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

object AccessLevelsSubscriptionExpiredNotifier :
    Notifier<AccessLevels>("UserSubscriptionsNotifier") {

        /**
         * Owns the pending expiry timers, so each new set of levels can cancel the earlier ones.
         */
        private val subscriptions = CompositeSubscription()

        init {
            // Subscribes to its own stream, so scheduling runs on an io thread whenever a value is
            // emitted, including the re-emits at the end of this file.
            this.observe().observeOn(Schedulers.io()).subscribe(this::scheduleExpirationNotifications)
        }

        private fun scheduleExpirationNotifications(levels: AccessLevels) {
            // clear() unsubscribes and drops the old timers but keeps the container usable, so
            // levels that have since been dropped or changed leave no stale timer.
            subscriptions.clear()

            levels.expirationDates.forEach { level ->
                val delayInSeconds = level.expiresAt - nowSeconds()

                // toDays truncates, so 86399 seconds gives 0 and is scheduled, while 86400 gives 1
                // and is skipped; delays that are zero or negative also pass this check.
                if (TimeUnit.SECONDS.toDays(delayInSeconds) < 1) {
                    tag?.let { logTag ->
                        val priority = Logger.Priority.INFO
                        if (priority >= Logger.minPriority) {
                            Logger.log(
                                priority,
                                logTag,
                                "schedule notification about expired subscription (in $delayInSeconds seconds): $level",
                                null
                            )
                        }
                    }
                    // The timer's subscription is stored so the next clear() can cancel it before
                    // it fires.
                    subscriptions.addSubscription(Observable.timer(delayInSeconds, TimeUnit.SECONDS).subscribe {
                        tag?.let { logTag ->
                            val priority = Logger.Priority.INFO
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, logTag, "notify about expired subscription: $level", null)
                            }
                        }
                        subject.onNext(subject.value) // re-emit the current value to force notifying
                    })
                }
            }
        }
    }
