/*
 * Wraps each AuthRepository call for password, confirmation-code, partner-specific, social-network
 * and registration-check flows in an Rx stream that subscribes on subscribeScheduler and delivers
 * on observeScheduler. Both schedulers come from BaseUsecase. Most methods attach an INFO log on
 * success and an ERROR log on failure through the companion's private helpers. Those helpers all
 * go through log, which filters by Logger.minPriority before a message string is built. The use
 * case keeps no state of its own beyond the repository and the schedulers, so calls can be made in
 * any order.
 */
package com.lanvivan.domain.usecase.auth

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.auth.CheckOAuthUserResult
import com.lanvivan.domain.model.auth.ConfirmationCodeInfo
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.model.auth.OAuthParameters
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler
import rx.Single

/**
 * The two Scheduler parameters are not stored here but passed to BaseUsecase, whose
 * subscribeScheduler and observeScheduler every method below applies. Both are injected from the
 * binding named "subscription".
 */
class AuthUsecase @Inject constructor(
        private val repository: AuthRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Forwards isUserExists and the credentials to repository.authByPassword. partnerType and
     * userName may be null, and receiveNewsletterConfirm defaults to false. The password is sent
     * on but never appears in the success or error log text.
     */
    fun performAuthByPassword(
        isUserExists: Boolean,
        credentials: String,
        password: String,
        partnerType: PartnerType?,
        userName: String?,
        receiveNewsletterConfirm: Boolean = false
    ): Single<EntranceResult> = repository.authByPassword(
        isUserExists,
        credential = credentials,
        password = password,
        partnerType = partnerType,
        name = userName,
        receiveNewsletterConfirm = receiveNewsletterConfirm
    )
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnSuccess {
                // Because log is inline, this lambda becomes inline code and the string is only
                // built when INFO passes the priority check.
                log(Logger.Priority.INFO, null) {
                    "performAuthByPassword(): isUserExists = $isUserExists, " +
                            "credentials = $credentials, partnerType = $partnerType, userName = $userName"
                }
            }
            .doOnError { logPerformAuthByPasswordError(isUserExists, credentials, partnerType, userName, it) }

    /**
     * Same flow as the password method, but with a phone number and a code. partnerType is
     * non-null here and goes to repository.authByCode together with isUserExists.
     */
    fun performAuthByCode(
        isUserExists: Boolean,
        phoneNumber: String,
        code: String,
        partnerType: PartnerType
    ): Single<EntranceResult> = repository.authByCode(isUserExists, phoneNumber, code, partnerType)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnSuccess { log(Logger.Priority.INFO, null) { "performAuthByCode(): isUserExists = $isUserExists, " +
                    "phoneNumber = $phoneNumber, partnerType = $partnerType" } }
            .doOnError { logPerformAuthByCodeError(isUserExists, phoneNumber, partnerType, it) }

    /**
     * Sends only the phone number, with no code and no partner type, through
     * repository.authByCodeGhana. Errors go to logPerformAuthGhanaError.
     */
    fun performAuthGhana(phoneNumber: String): Single<EntranceResult> = repository.authByCodeGhana(phoneNumber)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnSuccess { log(Logger.Priority.INFO, null) { "performAuthByCode(): phoneNumber = $phoneNumber, " } }
        .doOnError { logPerformAuthGhanaError(phoneNumber, it) }

    /**
     * Reuses repository.authByCode with partnerType fixed to PartnerType.MTN_GHANA. For example,
     * performSignInByCodeGhana(true, phone, code) makes the same repository call as
     * performAuthByCode(true, phone, code, PartnerType.MTN_GHANA); only the log text differs.
     */
    fun performSignInByCodeGhana(
        isUserExists: Boolean,
        phoneNumber: String,
        code: String
    ): Single<EntranceResult> = repository.authByCode(isUserExists, phoneNumber, code, PartnerType.MTN_GHANA)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnSuccess { log(Logger.Priority.INFO, null) { "performAuthByCode(): isUserExists = $isUserExists, " +
            "phoneNumber = $phoneNumber, " } }
        .doOnError { logPerformSignInByCodeGhanaError(isUserExists, phoneNumber, it) }

    /**
     * Uses the dedicated repository.signUpByCodeGhana rather than authByCode, so no partner type
     * is passed.
     */
    fun performSignUpByCodeGhana(
        isUserExists: Boolean,
        phoneNumber: String,
        code: String
    ): Single<EntranceResult> = repository.signUpByCodeGhana(isUserExists, phoneNumber, code)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnSuccess { log(Logger.Priority.INFO, null) { "performAuthByCode(): isUserExists = $isUserExists, " +
            "phoneNumber = $phoneNumber, " } }
        .doOnError { logPerformSignUpByCodeGhanaError(isUserExists, phoneNumber, it) }

    /**
     * Same shape as the Ghana sign-up, but routed to repository.signUpByCodeYettelHungary, with
     * errors logged through its own helper.
     */
    fun performSignUpByCodeYettelHungary(
        isUserExists: Boolean,
        phoneNumber: String,
        code: String
    ): Single<EntranceResult> = repository.signUpByCodeYettelHungary(isUserExists, phoneNumber, code)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnSuccess { log(Logger.Priority.INFO, null) { "performAuthByCode(): isUserExists = $isUserExists, " +
            "phoneNumber = $phoneNumber, " } }
        .doOnError { logPerformSignUpByCodeYettelHungaryError(isUserExists, phoneNumber, it) }

    /**
     * Only socialNetworkType is logged on success or failure; oAuthParameters and the newsletter
     * flag are passed to the repository but kept out of the logs.
     */
    fun performSocialAuth(
        isUserExists: Boolean,
        socialNetworkType: SocialNetworkType,
        oAuthParameters: OAuthParameters,
        receiveNewsletterConfirm: Boolean = false
    ): Single<EntranceResult> =
        repository.authBySocialNetwork(
            isUserExists,
            socialNetworkType,
            oAuthParameters,
            receiveNewsletterConfirm
        )
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnSuccess { log(Logger.Priority.INFO, null) { "performSocialAuth(): socialNetworkType = $socialNetworkType" } }
            .doOnError { logPerformSocialAuthError(socialNetworkType, it) }

    /**
     * The success log embeds the emitted ConfirmationCodeInfo through its string form. The error
     * log records the phone number and partner type instead.
     */
    fun requestConfirmationCode(phoneNumber: String, partnerType: PartnerType): Single<ConfirmationCodeInfo> = repository.requestConfirmationCode(phoneNumber, partnerType)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnSuccess { log(Logger.Priority.INFO, null) { "requestConfirmationCode(): expected confirmationCodeInfo = $it" } }
            .doOnError { logRequestConfirmationCodeError(phoneNumber, partnerType, it) }

    /**
     * Completable has no success value, so completion is logged at INFO by
     * logResetPasswordCompleted. Errors are logged inline at ERROR with the same credential.
     */
    fun resetPassword(credential: String): Completable = repository.resetPassword(credential)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnCompleted { logResetPasswordCompleted(credential) }
            .doOnError { log(Logger.Priority.ERROR, it) { "resetPassword(): credential = $credential" } }

    /**
     * Has no success log, so only failures are recorded. partnerType is nullable and prints as
     * "null" in the error message when absent.
     */
    fun isUserRegisteredByLoginOrEmail(loginOrEmail: String, partnerType: PartnerType?): Single<UserRegisteredResult> = repository.isUserRegisteredByLoginOrEmail(loginOrEmail, partnerType)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { logCheckIsUserRegisteredByLoginOrEmailError(loginOrEmail, partnerType, it) }

    /**
     * Phone-number variant of the registration check; partnerType is required here.
     */
    fun isUserRegisteredByPhoneNumber(phoneNumber: String, partnerType: PartnerType): Single<UserRegisteredResult> = repository.isUserRegisteredByPhoneNumber(phoneNumber, partnerType)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { logCheckIsUserRegisteredByPhoneNumberError(phoneNumber, partnerType, it) }

    /**
     * On success, only the isRegistered flag of the result is logged. The error helper receives
     * just the Throwable, so the network type is not in the failure message.
     */
    fun checkOAuthUserState(socialNetworkType: SocialNetworkType, oAuthParameters: OAuthParameters): Single<CheckOAuthUserResult> = repository.checkUserSocialNetwork(socialNetworkType, oAuthParameters)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnSuccess { log(Logger.Priority.INFO, null) { "checkOAuthUserState(): isRegistered = ${it.isRegistered}" } }
            .doOnError { logCheckOAuthUserStateError(it) }

    /**
     * Links a social network using a token; secret and email may be null and are forwarded
     * unchanged. The stream emits the resulting UserProfile.
     */
    fun connectSocialNetwork(
            socialNetworkType: SocialNetworkType,
            token: String,
            secret: String?,
            email: String?
    ): Single<UserProfile> = repository.connectSocialNetwork(socialNetworkType, token, secret, email)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnSuccess { log(Logger.Priority.INFO, null) { "connectSocialNetwork(): socialNetworkType = $socialNetworkType" } }
            .doOnError { logConnectSocialNetworkError(socialNetworkType, it) }


    /**
     * Holds the logging helpers so each chain's doOnSuccess or doOnError stays a single call. The
     * helpers capture only the arguments they print.
     */
    companion object {
        /**
         * Every message from this class is written under this tag.
         */
        private const val TAG = "AuthUsecase"

        // Builds and writes the message only when the logger accepts the given priority.
        private inline fun log(priority: Logger.Priority, error: Throwable?, message: () -> String) {
            // The comparison relies on the ordering of Logger.Priority, so a priority equal to
            // minPriority is still written.
            if (priority >= Logger.minPriority) {
                // error is null for INFO messages and the Throwable for ERROR ones; it is passed
                // to Logger.log as given.
                Logger.log(priority, TAG, message(), error)
            }
        }

        private fun logPerformAuthByPasswordError(
            isUserExists: Boolean,
            credentials: String,
            partnerType: PartnerType?,
            userName: String?,
            error: Throwable
        ) {
            // Records credentials and userName for the failed call; the Throwable itself goes to
            // Logger as the error argument.
            log(Logger.Priority.ERROR, error) { "performAuthByPassword(): isUserExists = $isUserExists, credentials = " +
                    "$credentials, partnerType = $partnerType, userName = $userName" }
        }

        private fun logPerformAuthByCodeError(
            isUserExists: Boolean,
            phoneNumber: String,
            partnerType: PartnerType,
            error: Throwable
        ) {
            // Mirrors the success message of performAuthByCode, adding the error.
            log(Logger.Priority.ERROR, error) { "performAuthByCode(): isUserExists = $isUserExists, phoneNumber = " +
                    "$phoneNumber, partnerType = $partnerType" }
        }

        private fun logPerformSignInByCodeGhanaError(
            isUserExists: Boolean,
            phoneNumber: String,
            error: Throwable
        ) {
            // Used only by performSignInByCodeGhana; partnerType is not printed because that
            // method fixes it to MTN_GHANA.
            log(Logger.Priority.ERROR, error) { "performAuthByCode(): isUserExists = $isUserExists, phoneNumber = " +
                    "$phoneNumber, " }
        }

        private fun logPerformSignUpByCodeGhanaError(
            isUserExists: Boolean,
            phoneNumber: String,
            error: Throwable
        ) {
            // Used only by performSignUpByCodeGhana, with the same fields as the sign-in helper.
            log(Logger.Priority.ERROR, error) { "performAuthByCode(): isUserExists = $isUserExists, phoneNumber = " +
                    "$phoneNumber, " }
        }

        private fun logPerformSignUpByCodeYettelHungaryError(
            isUserExists: Boolean,
            phoneNumber: String,
            error: Throwable
        ) {
            // Used only by performSignUpByCodeYettelHungary.
            log(Logger.Priority.ERROR, error) { "performAuthByCode(): isUserExists = $isUserExists, phoneNumber = " +
                    "$phoneNumber, " }
        }

        private fun logPerformAuthGhanaError(phoneNumber: String, error: Throwable) {
            // Used only by performAuthGhana, which has just a phone number to report.
            log(Logger.Priority.ERROR, error) { "performAuthByCode(): phoneNumber = $phoneNumber, " }
        }

        private fun logPerformSocialAuthError(socialNetworkType: SocialNetworkType, error: Throwable) {
            // Prints only the network type, matching the success message of performSocialAuth.
            log(Logger.Priority.ERROR, error) { "performSocialAuth(): socialNetworkType = $socialNetworkType" }
        }

        private fun logRequestConfirmationCodeError(
            phoneNumber: String,
            partnerType: PartnerType,
            error: Throwable
        ) {
            // Records the inputs of the failed request, since there is no ConfirmationCodeInfo to
            // show.
            log(Logger.Priority.ERROR, error) { "requestConfirmationCode(): phoneNumber = $phoneNumber, partnerType = $partnerType" }
        }

        private fun logResetPasswordCompleted(credential: String) {
            // Written at INFO with a null error, because it runs on completion rather than on
            // failure.
            log(Logger.Priority.INFO, null) { "resetPassword(): credential = $credential" }
        }

        private fun logCheckIsUserRegisteredByLoginOrEmailError(
            loginOrEmail: String,
            partnerType: PartnerType?,
            error: Throwable
        ) {
            // The backticks around loginOrEmail make leading or trailing spaces, or an empty
            // value, visible in the log.
            log(Logger.Priority.ERROR, error) { "checkIsUserRegisteredByLoginOrEmail(): loginOrEmail = `$loginOrEmail`, partnerType = $partnerType" }
        }

        private fun logCheckIsUserRegisteredByPhoneNumberError(
            phoneNumber: String,
            partnerType: PartnerType,
            error: Throwable
        ) {
            // Backticks are used here in the same way for phoneNumber.
            log(Logger.Priority.ERROR, error) { "checkIsUserRegisteredByPhoneNumber(): phoneNumber = `$phoneNumber`, partnerType = $partnerType" }
        }

        private fun logCheckOAuthUserStateError(error: Throwable) {
            // Puts error.message into the text as well as passing the Throwable. A null message
            // prints as "null".
            log(Logger.Priority.ERROR, error) { "checkOAuthUserState(): error = ${error.message}" }
        }

        private fun logConnectSocialNetworkError(socialNetwork: SocialNetworkType, error: Throwable) {
            // Prints only the network type; token, secret and email are left out of the log.
            log(Logger.Priority.ERROR, error) { "connectSocialNetwork(): socialNetworkType = $socialNetwork" }
        }

    }
}
