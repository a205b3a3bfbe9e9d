/*
 * Sends an email confirmation request and exposes a per-second countdown of the milliseconds left
 * in a two-minute window after the last request. The stored request timestamp seeds a relay, and
 * each new timestamp switches the countdown to a fresh ticker. A timestamp of zero or less yields
 * a single 0. After a successful send, the timestamp is saved and pushed to the relay, which
 * restarts the countdown.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.UserRepository
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

class SendEmailConfirmationUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val prefsRepository: PrefsRepository,
    @Named("observe_v2") private val observeScheduler: Scheduler,
    @Named("computation_v2") private val computationScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {
    /**
     * Seeded from the persisted timestamp, so a countdown that started before the object was
     * created resumes for new subscribers.
     */
    private val timestampRelay = BehaviorRelay.createDefault(prefsRepository.emailConfirmationRequestTimestamp)
    private val timestampFlowable = timestampRelay.toFlowable(BackpressureStrategy.LATEST)
    val timeoutMsFlowable: Flowable<Long> = timestampFlowable
        .switchMap { timestampMs ->
            timestampMs.takeIf { it > 0L }
                ?.let { getTimeoutFlowable(it) }
                ?: Flowable.just(0L)
        }
        .observeOn(observeScheduler)

    private fun getTimeoutFlowable(timestampMs: Long): Flowable<Long> {
        return Flowable.interval(0L, 1L, TimeUnit.SECONDS, computationScheduler)
            .map {
                System.currentTimeMillis() - timestampMs
            }
            .map { msPassed ->
                if (msPassed < MS_TIMEOUT)
                    // For example, a request made 30,000 ms ago gives 90,000. At 120,000 ms or
                    // more the value is 0, which TimeoutExpired treats as the end of the stream.
                    MS_TIMEOUT - msPassed
                else
                    0L
            }
            .takeUntil(TimeoutExpired)
    }

    private fun markRequestTimestamp(): Completable = Completable.fromAction {
        val currentTimeMs = System.currentTimeMillis()
        prefsRepository.emailConfirmationRequestTimestamp = currentTimeMs
        timestampRelay.accept(currentTimeMs)
    }

    /**
     * The timestamp is recorded only after the repository call completes, so a failed send leaves
     * the countdown unchanged.
     */
    fun sendEmailConfirmation(): Completable = userRepository.sendEmailConfirmation()
        .andThen(markRequestTimestamp())
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)

    companion object {
        // Countdown length after a confirmation request, in milliseconds
        private const val MS_TIMEOUT = 120_000L
    }
}
