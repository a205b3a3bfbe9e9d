/*
 * Drives an email change screen: trimmed email and password inputs feed an enable flag, and onNext
 * sends the pair to the update use case and then refreshes the stored profile. Screen state lives
 * in one relay of UpdateEmailState, whose loading, error and content parts are exposed as
 * flowables through the LceState helpers. The shown current email follows session changes, which
 * the profile refresh updates. Construction starts one profile refresh, and onNext reads whatever
 * the input relays hold at that moment.
 */
package com.lanvivan.app.mailing.email

import com.lanvivan.app.mailing.MailingGroupsViewModel.LceState.Companion.contentFlowable
import com.lanvivan.app.mailing.MailingGroupsViewModel.LceState.Companion.errorsFlowable
import com.lanvivan.app.mailing.MailingGroupsViewModel.LceState.Companion.loadingFlowable
import com.lanvivan.account.SessionManager
import com.lanvivan.app.base.RxViewModel
import com.lanvivan.app.mailing.MailingGroupsViewModel
import com.lanvivan.common.rx.interop.toObservableV2
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.remote.results.Result
import com.lanvivan.domain.usecase.user.GetMyProfileUseCase
import com.lanvivan.domain.usecase.user.UpdateEmailUseCase
import com.lanvivan.utils.CredentialsUtils
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import retrofit2.HttpException

class EditEmailViewModel @Inject constructor(
    private val sessionManager: SessionManager,
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val updateEmailUseCase: UpdateEmailUseCase,
) : RxViewModel() {

    private val emailRelay = BehaviorRelay.createDefault("")
    private val emailInputFlowable = emailRelay
        .toFlowable(BackpressureStrategy.LATEST)
        .map { it.trim() }
        .distinctUntilChanged()

    private val passwordRelay = BehaviorRelay.createDefault("")
    private val passwordInputFlowable = passwordRelay
        .toFlowable(BackpressureStrategy.LATEST)
        .map { it.trim() }
        .distinctUntilChanged()

    private val stateRelay = BehaviorRelay.createDefault(UpdateEmailState(isLoading = false))
    private val stateFlowable = stateRelay
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    /**
     * publish().autoConnect(1) shares one upstream subscription, connecting on the first
     * subscriber; the connection's disposable joins disposables so it is disposed with the other
     * subscriptions.
     */
    val errorsFlowable = stateFlowable.errorsFlowable()
        .publish()
        .autoConnect(1) { disposables += it }

    val loadingFlowable = stateFlowable.contentFlowable()

    /**
     * A profile without an email maps to "", so this stream never carries null.
     */
    val emailFlowable = sessionManager.observeSessionChanges()
        .toObservableV2()
        .toFlowable(BackpressureStrategy.LATEST)
        .map { it.profile.info.email ?: "" }
        .distinctUntilChanged()

    /**
     * True only when not loading and both trimmed inputs pass the checks; for example, not loading
     * with a valid email and an invalid password gives false.
     */
    val actionEnabledFlowable = Flowable
        .combineLatest(
            stateFlowable.loadingFlowable(),
            emailInputFlowable,
            passwordInputFlowable,
        ) { loading, email, password ->
            !loading && CredentialsUtils.isValidEmail(email) && CredentialsUtils.isValidPassword(password)
        }
        .distinctUntilChanged()

    init {
        subscribeUpdateProfile()
    }

    fun setEmail(email: String) {
        emailRelay.accept(email)
    }

    fun setPassword(password: String) {
        passwordRelay.accept(password)
    }

    fun onNext() {
        // Zip pairs the first value of each input stream, which is the relay's current value, and
        // firstElement keeps only that pair, so each call makes one request; the loading state is
        // set as the update subscribes.
        disposables += Flowable
            .zip(emailInputFlowable, passwordInputFlowable) { email, password -> email to password }
            .firstElement()
            .flatMapCompletable { (email, password) ->
                updateEmailUseCase.updateEmail(email, password)
                    .andThen(updateUserProfileCompletable())
                    .onErrorResumeNext { error: Throwable ->
                        // An HTTP failure carrying an API error body is turned into ApiException
                        try {
                            if (error is HttpException) {
                                // The error body is read as a string before parsing.
                                val bodyString = error.response()?.errorBody()?.string()
                                val type = object : TypeToken<Result?>() {}.type
                                // If the body parses as a Result, the error becomes ApiException;
                                // otherwise the original error, or a parsing exception, is caught
                                // and re-emitted below.
                                val result = Mapper.instance.fromJsonType(bodyString, type) as Result?
                                if (result != null) {
                                    return@onErrorResumeNext Completable.error(ApiException(result.error!!))
                                }
                            }
                            throw error
                        } catch (e: Exception) {
                            Completable.error(e)
                        }
                    }
                    .doOnSubscribe { stateRelay.accept(UpdateEmailState(isLoading = true)) }
            }
            .subscribe(
                { showSuccess() },
                { stateRelay.accept(UpdateEmailState(isLoading = false, error = it)) },
            )
    }

    private fun showSuccess() {
        stateRelay.accept(UpdateEmailState(isLoading = false, content = Unit))
    }

    private fun subscribeUpdateProfile() {
        disposables += updateUserProfileCompletable().subscribe()
    }

    /**
     * Failures are swallowed by onErrorComplete, so a failed refresh after a successful email
     * update still reaches showSuccess; a fetched profile replaces the session copy, which feeds
     * emailFlowable.
     */
    private fun updateUserProfileCompletable(): Completable {
        return getMyProfileUseCase.getProfile()
            .doOnSuccess { profile ->
                sessionManager.updateSession { sessionInfo ->
                    sessionInfo.copy(profile = profile)
                }
            }
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * Data class equality lets stateFlowable's distinctUntilChanged drop repeats, such as two idle
     * states in a row.
     */
    data class UpdateEmailState(
        override val isLoading: Boolean,
        override val content: Unit? = null,
        override val error: Throwable? = null,
    ) : MailingGroupsViewModel.LceState<Unit>

    /**
     * The exception message is taken from the API error.
     */
    class ApiException(private val error: Result.Error) : Exception(error.message)
}
