/*
 * Drives a subscription-renewal screen: on creation it loads the renewal plan, then moves the
 * screen state from Loading to Consent, or straight to Success when the plan is already migrated.
 * Each async action publishes loading and result snapshots into a BehaviorRelay, exposed as a
 * Flowable that drops repeated values. Failures from the plan and consent relays are merged into
 * one error stream. Every distinct Success emission requests a full sync.
 */
package com.lanvivan.app.temp

import com.lanvivan.app.base.RxViewModel
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.RxExtensions.isNullOrDisposed
import com.lanvivan.domain.temp.RenewSubscriptionPlan
import com.lanvivan.domain.temp.RenewSubscriptionUseCase
import com.lanvivan.domain.utils.SyncHelper
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

class RenewSubscriptionViewModel @Inject constructor(
    private val renewSubscriptionUseCase: RenewSubscriptionUseCase,
) : RxViewModel() {

    sealed class State {
        object Loading : State()
        object Consent : State()
        object Success : State()
    }

    /**
     * Only result is read generically, by errors(); subclasses redeclare isLoading publicly so the
     * button state can read it.
     */
    abstract class LceState<T>(private val isLoading: Boolean, open val result: Result<T>?)

    data class RenewPlanState(
        val isLoading: Boolean = false,
        override val result: Result<RenewSubscriptionPlan>? = null,
    ) : LceState<RenewSubscriptionPlan>(isLoading, result)

    data class ConsentState(
        val isLoading: Boolean = false,
        override val result: Result<Unit>? = null,
    ) : LceState<Unit>(isLoading, result)

    data class ConsentButtonState(val isLoading: Boolean)

    /**
     * Seeded with Loading so a new subscriber sees Loading until the plan handler runs.
     */
    private val stateRelay = BehaviorRelay.createDefault<State>(State.Loading)

    val stateFlowable: Flowable<State> = stateRelay
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * Starts in loading because init requests the plan at once.
     */
    private val renewPlanRelay = BehaviorRelay.createDefault(RenewPlanState(true))

    val renewPlanFlowable: Flowable<RenewPlanState> = renewPlanRelay
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    private val consentRelay = BehaviorRelay.createDefault(ConsentState())

    private val consentFlowable: Flowable<ConsentState> = consentRelay
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    val consentButtonStateFlowable: Flowable<ConsentButtonState> = consentFlowable
        .map { ConsentButtonState(it.isLoading) }
        .distinctUntilChanged()

    /**
     * publish().autoConnect() shares one upstream among all error subscribers and connects on the
     * first one; since the relays replay their latest value, a failure that happened earlier still
     * reaches that first subscriber.
     */
    val errorsFlowable = Flowable
        .merge(renewPlanFlowable.errors(), consentFlowable.errors())
        .publish()
        .autoConnect()

    /**
     * The filter passes only non-null successful results, so the !! and getOrThrow here cannot
     * throw.
     */
    val newPlanFlowable = renewPlanFlowable
        .filter { it.result?.isSuccess == true }
        .map { it.result!!.getOrThrow() }

    private var loadDisposable: Disposable? = null
    private var consentDisposable: Disposable? = null

    init {
        subscribeRenewSubscriptionSuccess()

        loadRenewSubscriptionPlan()
    }

    private fun loadRenewSubscriptionPlan() {
        // A new request starts only when the previous disposable is null or disposed, so repeated
        // retries don't stack requests.
        if (loadDisposable.isNullOrDisposed()) {
            // Replaces any earlier failure with a loading snapshot, so a retry clears the error
            // state.
            renewPlanRelay.accept(RenewPlanState(true))

            val disposable = renewSubscriptionUseCase
                .loadRenewPlan()
                .subscribe(::handlePlanLoaded, ::handlePlanError)
            // Tracked in disposables so the request is cancelled with the ViewModel; the separate
            // field serves only the guard above.
            disposables += disposable
            loadDisposable = disposable
        }
    }

    fun onConsent() {
        if (consentDisposable.isNullOrDisposed()) {
            // Emitting isLoading true also updates consentButtonStateFlowable.
            consentRelay.accept(ConsentState(true))

            val disposable = renewSubscriptionUseCase
                .renew()
                .subscribe(::handleConsentSuccess, ::handleConsentError)
            disposables += disposable
            consentDisposable = disposable
        }
    }

    fun retryLoadPlan() {
        loadRenewSubscriptionPlan()
    }

    private fun handleConsentError(error: Throwable) {
        Logger.log(Logger.Priority.ERROR, TAG, null, error)

        consentRelay.accept(ConsentState(result = Result.failure(error)))
    }

    private fun handleConsentSuccess() {
        consentRelay.accept(ConsentState(result = Result.success(Unit)))

        stateRelay.accept(State.Success)
    }

    private fun handlePlanError(error: Throwable) {
        Logger.log(Logger.Priority.ERROR, TAG, null, error)

        renewPlanRelay.accept(RenewPlanState(result = Result.failure(error)))
    }

    private fun handlePlanLoaded(newPlan: RenewSubscriptionPlan) {
        renewPlanRelay.accept(RenewPlanState(result = Result.success(newPlan)))

        // A migrated plan skips the consent step and reuses the consent-success path, which also
        // publishes a successful consent result.
        if (newPlan.isMigrated.not()) {
            stateRelay.accept(State.Consent)
        } else {
            handleConsentSuccess()
        }
    }

    private fun subscribeRenewSubscriptionSuccess() {
        // Because stateFlowable drops repeated values, accepting Success twice in a row triggers
        // only one sync.
        disposables += stateFlowable
            .filter { it is State.Success }
            .subscribe { SyncHelper.requestFullSync() }
    }

    // Emits the error of every failed state
    private fun <S : LceState<*>> Flowable<S>.errors(): Flowable<Throwable> = this
        .filter { it.result?.isFailure == true }
        .map { it.result!!.exceptionOrNull()!! }

    companion object {
        private const val TAG = "RenewSubscriptionViewModel"
    }
}
