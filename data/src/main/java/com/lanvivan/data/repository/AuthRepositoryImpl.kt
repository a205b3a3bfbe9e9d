/*
 * Wraps the REST authentication API for the domain layer, mostly as RxJava 1 Singles and
 * Completables built from API calls and mappers, plus coroutine Flows for the newer phone-code and
 * subscription calls. Rx chains usually run filterUnsuccessfulResult first, then mapHttpErrors or
 * mapAuthErrors, then a mapper into a domain model. Both error mappers can turn an error body with
 * type max_device_count_exceeded into TooManyDeviceException. The companion object turns partner
 * and social-network enum values into the path segments the API endpoints take. Only
 * getTemporaryToken uses the second API instance, and it calls it synchronously.
 */
package com.lanvivan.data.repository

import android.content.Context
import com.lanvivan.common.android.getAndroidId
import com.lanvivan.common.android.getLanguageCode
import com.lanvivan.common.annotations.nowMillis
import com.lanvivan.common.annotations.secondsToMillis
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.remote.rest.AuthRestApi
import com.lanvivan.data.remote.results.Result
import com.lanvivan.data.utils.NullResultException
import com.lanvivan.data.utils.UnsuccessfulResultException
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.data.utils.safeApiCall
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.auth.AuthResultV2
import com.lanvivan.domain.model.auth.CheckOAuthUserResult
import com.lanvivan.domain.model.auth.CheckSubscriptionResult
import com.lanvivan.domain.model.auth.ConfirmationCodeInfo
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.model.auth.GhanaPhoneModel
import com.lanvivan.domain.model.auth.MtnGhanaSubscriptionResult
import com.lanvivan.domain.model.auth.OAuthParameters
import com.lanvivan.domain.model.auth.OAuthType
import com.lanvivan.domain.model.auth.PartnerLoginTexts
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.auth.RegisteredResultV2
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.model.auth.TemporaryToken
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.utils.ResultWrapper
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.HttpException
import rx.Completable
import rx.Single
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date

/**
 * The api instance serves every call except getTemporaryToken, which alone uses refreshTokenApi.
 * applicationKey, the Android id from context and prefsRepository.experimentsUuid are sent with
 * most sign-in and sign-up requests.
 */
class AuthRepositoryImpl(
    internal val context: Context,
    internal val applicationKey: String,
    internal val api: AuthRestApi,
    private val refreshTokenApi: AuthRestApi,
    internal val prefsRepository: PrefsRepository
) : AuthRepository {
    /**
     * filterUnsuccessfulResult must run before mapHttpErrors, because mapHttpError only turns an
     * UnsuccessfulResultException, the error produced by that filter, into
     * UnsuccessfulAuthException with the server's message. isUserExists is passed on to the mapper
     * so it can build the EntranceResult.
     */
    override fun signUpByCodeGhana(
        isUserExists: Boolean,
        phoneNumber: String,
        confirmationCode: String
    ): Single<EntranceResult> {
        return api
            .signUpByCodeGhana(
                phoneNumber,
                confirmationCode,
                applicationKey,
                "LANVIVAN-FOR-ANDROID",
                getAndroidId(context),
                prefsRepository.experimentsUuid
            )
            .filterUnsuccessfulResult()
            .mapHttpErrors()
            .map { SignUpByCodeGhanaMapper(isUserExists).invoke(it) }
    }

    override fun signUpByCodeYettelHungary(
        isUserExists: Boolean,
        phoneNumber: String,
        confirmationCode: String
    ): Single<EntranceResult> {
        return api
            .signUpByCodeYettelHungary(
                phoneNumber,
                confirmationCode,
                applicationKey,
                "LANVIVAN-FOR-ANDROID",
                getAndroidId(context),
                prefsRepository.experimentsUuid
            )
            .filterUnsuccessfulResult()
            .mapHttpErrors()
            .map { SignUpByCodeYettelHungaryMapper(isUserExists).invoke(it) }
    }

    /**
     * Unlike the other code flows, no experimentsUuid and no isUserExists are passed here, and
     * AuthByCodeGhanaMapper is called directly as a function rather than built first.
     */
    override fun authByCodeGhana(phone: String): Single<EntranceResult> {
        return api
            .signInByPhoneGhana(
                phone,
                applicationKey,
                "LANVIVAN-FOR-ANDROID",
                getAndroidId(context)
            )
            .filterUnsuccessfulResult()
            .mapHttpErrors()
            .map { AuthByCodeGhanaMapper(it) }
    }


    /**
     * The partner decides the endpoint path through buildPartnerAuthPath, so one API method serves
     * all partners. The literal true is sent in a fixed position for every partner.
     */
    override fun authByCode(
        isUserExists: Boolean,
        phoneNumber: String,
        confirmationCode: String,
        partnerType: PartnerType
    ): Single<EntranceResult> =
        api
            .authByPartnerCode(
                partnerType.buildPartnerAuthPath(),
                phoneNumber,
                confirmationCode,
                applicationKey,
                "LANVIVAN-FOR-ANDROID",
                getAndroidId(context),
                true,
                prefsRepository.experimentsUuid
            )
            .filterUnsuccessfulResult()
            .mapHttpErrors()
            .map { AuthByCodeMapper(isUserExists).invoke(it) }

    override fun isUserRegisteredByLoginOrEmail(
        loginOrEmail: String,
        partnerType: PartnerType?
    ): Single<UserRegisteredResult> {
        return loginOrEmail.checkUserRegistered(partnerType)
    }

    override fun isUserRegisteredByPhoneNumber(
        phoneNumber: String,
        partnerType: PartnerType
    ): Single<UserRegisteredResult> {
        return phoneNumber.checkUserRegistered(partnerType, checkByPhoneNumber = true)
    }

    /**
     * The partner type goes into both the path and the mapper, so the resulting
     * ConfirmationCodeInfo is built knowing which partner sent the code.
     */
    override fun requestConfirmationCode(
        phoneNumber: String,
        partnerType: PartnerType
    ): Single<ConfirmationCodeInfo> {
        return api.requestConfirmationCode(partnerType.buildPartnerAuthPath(), phoneNumber)
            .filterUnsuccessfulResult()
            .mapHttpErrors()
            .map { RequestConfirmationCodeMapper(partnerType).invoke(it) }
    }

    /**
     * A non-null partnerType always wins, so isUserExists only chooses between the plain sign-in
     * and sign-up calls when no partner is given. userName and receiveNewsletterConfirm reach only
     * the plain sign-up call.
     */
    override fun authByPassword(
        isUserExists: Boolean,
        credentials: String,
        password: String,
        partnerType: PartnerType?,
        userName: String?,
        receiveNewsletterConfirm: Boolean
    ): Single<EntranceResult> {
        return if (partnerType != null) {
            authByPasswordPartner(isUserExists, credentials, password, partnerType)
        } else when (isUserExists) {
            true -> signInByPassword(isUserExists, credentials, password)
            false -> signUpByPassword(isUserExists, credentials, password, userName, receiveNewsletterConfirm)
        }
    }

    /**
     * Errors pass through mapAuthErrors, not mapHttpErrors. An UnsuccessfulResultException from
     * the filter is therefore rethrown unchanged, and only HTTP 4xx bodies carrying a message
     * become UnsuccessfulAuthException.
     */
    override fun authBySocialNetwork(
        isUserExists: Boolean,
        socialNetworkType: SocialNetworkType,
        oAuthParameters: OAuthParameters,
        receiveNewsletterConfirm: Boolean
    ): Single<EntranceResult> {
        val request = if (isUserExists) {
            requestExistingSocialAuth(socialNetworkType, oAuthParameters)
        } else {
            requestNewSocialAuth(socialNetworkType, oAuthParameters, receiveNewsletterConfirm)
        }
        return request
            .filterUnsuccessfulResult()
            .mapAuthErrors()
            .map { AuthBySocialNetworkMapper(isUserExists).invoke(it) }
    }

    /**
     * No error mapping is applied here, so any failure reaches the subscriber as it was raised.
     */
    override fun getToken(): Single<EntranceResult.Token> = api.getTestToken()
        .filterUnsuccessfulResult()
        .map { GetTokenMapper(it) }

    /**
     * There is no filterUnsuccessfulResult here, so a response that arrives successfully goes
     * straight to the mapper. Only errors raised by the Single pass through mapAuthErrors.
     */
    override fun connectSocialNetwork(
        socialNetworkType: SocialNetworkType,
        token: String,
        secret: String?,
        email: String?
    ): Single<UserProfile> {
        return api.connectSocialNetwork(
            socialNetworkType.buildSocialAuthPath(),
            token,
            null,
            null,
            email
        ).mapAuthErrors().map { ConnectSocialNetworkMapper(it) }
    }

    override fun disconnectSocialNetwork(socialNetworkType: SocialNetworkType): Single<UserProfile> {
        return api.disconnectSocialNetwork(socialNetworkType.buildSocialAuthPath())
            .mapAuthErrors()
            .map { DisconnectSocialNetworkMapper(it) }
    }

    /**
     * Runs synchronously. execute() blocks the calling thread until the response arrives.
     */
    @Throws(IOException::class)
    override fun getTemporaryToken(): TemporaryToken {
        val tokenResult = refreshTokenApi.getTemporaryToken().execute()

        // Retrofit gives a null body for non-2xx responses, so both an error status and a missing
        // token end in NullResultException.
        val token = tokenResult.body()?.token ?: throw NullResultException()

        // The expiry uses the server's own lifetime (expireAfterUnix minus timeUnix, in seconds)
        // added to the device clock. This keeps it unaffected by clock skew. For example, timeUnix
        // 1000 and expireAfterUnix 4600 give 3600 seconds, so the token expires one hour after
        // now.
        return TemporaryToken(
            token.header,
            token.value,
            Date(nowMillis() + (token.expireAfterUnix - token.timeUnix).secondsToMillis())
        )
    }

    /**
     * Only the filter is applied. The server's payload is discarded and only success or failure is
     * reported.
     */
    override fun sendReferrerLogin(login: String): Completable {
        return api.sendReferrerLogin(login)
            .filterUnsuccessfulResult()
            .toCompletable()
    }

    override fun removeAccount(login: String, password: String): Completable {
        return api.removeAccount(login, password)
            .filterUnsuccessfulResult()
            .toCompletable()
    }

    /**
     * For OAUTH2 the token goes in the token argument and the secret argument is null. Otherwise
     * the token moves into the secret argument. Because buildSocialOAuthType maps every listed
     * type to OAUTH2, the first branch is the one taken.
     */
    override fun checkUserSocialNetwork(
        socialNetworkType: SocialNetworkType,
        oAuthParameters: OAuthParameters
    ): Single<CheckOAuthUserResult> {
        val socialNetwork = socialNetworkType.buildSocialOAuthType()
        val (token, secret) = when (socialNetwork) {
            OAuthType.OAUTH2 -> oAuthParameters.token to null
            else -> null to oAuthParameters.token
        }
        return api.checkUserSocialNetwork(
            socialNetworkType.buildSocialAuthPath(),
            token,
            secret,
            oAuthParameters.secret,
            oAuthParameters.authCode,
            oAuthParameters.codeChallenge,
            oAuthParameters.appleIdentifier
        )
            .filterUnsuccessfulResult()
            .mapAuthErrors()
            .map { CheckUserSocialNetworkMapper(it) }
    }

    private fun requestExistingSocialAuth(
        socialNetworkType: SocialNetworkType,
        oAuthParameters: OAuthParameters
    ): Single<com.lanvivan.data.remote.results.AuthResult> {
        // Positional destructuring depends on the order of OAuthParameters' componentN functions.
        // Reordering that class's properties would silently swap the values sent here.
        val (token, _, authCode, codeChallenge) = oAuthParameters
        // The argument order differs from signUpBySocialNetwork: here the keys come before the
        // path, and the two nulls sit before the token.
        return api.signInBySocialNetwork(
            applicationKey,
            "LANVIVAN-FOR-ANDROID",
            getAndroidId(context),
            socialNetworkType.buildSocialAuthPath(),
            null,
            null,
            token,
            authCode,
            codeChallenge,
            prefsRepository.experimentsUuid
        )
    }

    private fun requestNewSocialAuth(
        socialNetworkType: SocialNetworkType,
        oAuthParameters: OAuthParameters,
        receiveNewsletterConfirm: Boolean
    ): Single<com.lanvivan.data.remote.results.AuthResult> {
        val (token, _, authCode, codeChallenge) = oAuthParameters
        // The email is sent only on sign-up. The two literal true values and
        // receiveNewsletterConfirm follow the same order as in signUpByPassword.
        return api.signUpBySocialNetwork(
            socialNetworkType.buildSocialAuthPath(),
            applicationKey,
            "LANVIVAN-FOR-ANDROID",
            getAndroidId(context),
            token,
            null,
            null,
            authCode,
            codeChallenge,
            oAuthParameters.email,
            true,
            true,
            receiveNewsletterConfirm,
            prefsRepository.experimentsUuid
        )
    }

    /**
     * No filter is applied, so only errors raised by the request itself go through mapAuthErrors.
     */
    override fun resetPassword(credential: String): Completable {
        return api.resetPassword(credential).mapAuthErrors().toCompletable()
    }

    override fun getPartnerTexts(partnerType: PartnerType): Single<PartnerLoginTexts> {
        return api.getPartnerTexts(partnerType.buildPartnerTextsPath())
            .filterUnsuccessfulResult()
            .map { GetPartnerTextsMapper(it) }
    }

    /**
     * Each of these flow builders is cold. The request runs only when the Flow is collected, and
     * again on every collection. It emits exactly one ResultWrapper from safeApiCall, which
     * replaces the Rx error mappers for these calls.
     */
    override suspend fun isUserRegisteredByPhoneNumberSuspend(
        phone: String?
    ): Flow<ResultWrapper<RegisteredResultV2>> = flow {
        val result = safeApiCall {
            api.isUserRegisteredByPhoneNumberSuspend(phone)
        }
        emit(result)
    }

    /**
     * The server reply is passed up as a raw JsonElement with no mapping.
     */
    override suspend fun sendCodeByuPhoneNumber(phone: String?): Flow<ResultWrapper<JsonElement>> = flow {
        val result = safeApiCall {
            api.sendCodeByuPhoneNumber(phone)
        }
        emit(result)
    }

    /**
     * signInByCode and signUpByCode send the same arguments and differ only in the endpoint they
     * call.
     */
    override suspend fun signInByCode(phone: String?, code: String?): Flow<ResultWrapper<AuthResultV2>> = flow {
        val result = safeApiCall {
            api.signInByCode(
                phone,
                code,
                applicationKey,
                "LANVIVAN-FOR-ANDROID",
                getAndroidId(context),
                prefsRepository.experimentsUuid
            )
        }
        emit(result)
    }

    override suspend fun signUpByCode(phone: String?, code: String?): Flow<ResultWrapper<AuthResultV2>> = flow {
        val result = safeApiCall {
            api.signUpByCode(
                phone,
                code,
                applicationKey,
                "LANVIVAN-FOR-ANDROID",
                getAndroidId(context),
                prefsRepository.experimentsUuid
            )
        }
        emit(result)
    }

    override suspend fun signInByCodeYettelHungary(
        phone: String?,
        code: String?
    ): Flow<ResultWrapper<AuthResultV2>> = flow {
        val result = safeApiCall {
            api.signInByCodeYettelHungary(
                phone,
                code,
                applicationKey,
                "LANVIVAN-FOR-ANDROID",
                getAndroidId(context),
                prefsRepository.experimentsUuid
            )
        }
        emit(result)
    }

    override suspend fun sendCodeByuPhoneNumberYettelHungary(
        phone: String?
    ): Flow<ResultWrapper<JsonElement>> = flow {
        val result = safeApiCall {
            api.sendCodeByuPhoneNumberYettelHungary(phone)
        }
        emit(result)
    }

    /**
     * Takes no argument. The phone number comes entirely from the server response.
     */
    override suspend fun getPhoneNumberForGhanaClients(): Flow<ResultWrapper<GhanaPhoneModel>> = flow {
        val result = safeApiCall {
            api.phoneNumberForGhanaClients()
        }
        emit(result)
    }

    override suspend fun getGhanaSubscribtionState(
        phone: String?
    ): Flow<ResultWrapper<MtnGhanaSubscriptionResult>> = flow {
        val result = safeApiCall {
            api.ghanaSubscribtionState(phone)
        }
        emit(result)
    }


    override suspend fun activateGhanaSubscribtion(): Flow<ResultWrapper<JsonElement>> = flow {
        val result = safeApiCall {
            api.activateGhanaSubscribtion()
        }
        emit(result)
    }

    /**
     * The Boolean is sent as its string form, "true" or "false", under the isNewSubscription name.
     */
    override suspend fun initiateMtnGhanaSubscription(
        msisdn: String?,
        pin: String?,
        isFirstSubscription: Boolean
    ): Flow<ResultWrapper<JsonElement>> = flow {
        val result = safeApiCall {
            api.initiateMtnGhanaSubscription(
                msisdn = msisdn,
                pin = pin,
                isNewSubscription = isFirstSubscription.toString()
            )
        }
        emit(result)
    }

    /**
     * orderId is sent as a Long as it stands, and the result is not checked beyond what
     * safeApiCall does.
     */
    override suspend fun checkSubscriptionYettelHungary(
        orderId: Long
    ): Flow<ResultWrapper<CheckSubscriptionResult>> = flow {
        val result = safeApiCall {
            api.checkSubscriptionYettelHungary(orderId)
        }
        emit(result)
    }

    override suspend fun createSubscriptionYettelHungary(
        msisdn: String?,
        providerKey: String?,
        encrypted: String?
    ): Flow<ResultWrapper<JsonElement>> = flow {
        val result = safeApiCall {
            api.createSubscriptionYettelHungary(msisdn, providerKey, encrypted)
        }
        emit(result)
    }

    /**
     * The lambda's type is Nothing, so onErrorReturn never supplies a fallback value. The error
     * that leaves the Single is whatever mapToAuthError throws.
     */
    private fun <T : Result> Single<T>.mapAuthErrors(): Single<T> =
        onErrorReturn { it.mapToAuthError() }

    /**
     * Works like mapAuthErrors but uses mapHttpError, which reads UnsuccessfulResultException
     * rather than parsing 4xx bodies.
     */
    private fun <T : Result> Single<T>.mapHttpErrors(): Single<T> =
        onErrorReturn { it.mapHttpError() }

    /**
     * Only TELMORE uses the partner endpoint, and only that branch is filtered. Other partners and
     * a null partnerType fall through to the generic phone or login check. The !! holds because
     * partnerType has just been compared equal to TELMORE.
     */
    private fun String.checkUserRegistered(
        partnerType: PartnerType?,
        checkByPhoneNumber: Boolean = false
    ): Single<UserRegisteredResult> {
        return if (partnerType == PartnerType.TELMORE) {
            api.isPartnerUserRegistered(partnerType!!.buildPartnerAuthPath(), this, applicationKey)
                .filterUnsuccessfulResult()
        } else {
            if (checkByPhoneNumber) {
                api.isUserRegisteredByPhoneNumber(this)
            } else {
                api.isUserRegisteredByLogin(this)
            }
        }.map { IsUserRegisteredMapper(it) }
    }

    private fun authByPasswordPartner(
        isUserExists: Boolean,
        login: String,
        password: String,
        partnerType: PartnerType
    ): Single<EntranceResult> {
        return api
            .signInByPartnerPassword(
                partnerType.buildPartnerAuthPath(),
                login,
                password,
                applicationKey,
                "LANVIVAN-FOR-ANDROID",
                getAndroidId(context),
                prefsRepository.experimentsUuid
            )
            .filterUnsuccessfulResult()
            .mapHttpErrors()
            .map { AuthByPasswordPartnerMapper(isUserExists).invoke(it) }
    }

    private fun signInByPassword(
        isUserExists: Boolean,
        login: String,
        password: String
    ): Single<EntranceResult> {
        return api.signInByPassword(
            login,
            password,
            applicationKey,
            "LANVIVAN-FOR-ANDROID",
            getAndroidId(context),
            prefsRepository.experimentsUuid
        )
            .mapAuthErrors()
            .map { SignInByPasswordMapper(isUserExists).invoke(it) }
    }

    private fun signUpByPassword(
        isUserExists: Boolean,
        login: String,
        password: String,
        userName: String?,
        receiveNewsletterConfirm: Boolean
    ): Single<EntranceResult> {
        return api.signUpByPassword(
            login,
            password,
            userName,
            applicationKey,
            "LANVIVAN-FOR-ANDROID",
            getAndroidId(context),
            getLanguageCode(),
            true,
            true,
            receiveNewsletterConfirm,
            prefsRepository.experimentsUuid
        )
            .mapAuthErrors()
            .map { SignUpByPasswordMapper(isUserExists).invoke(it) }
    }

    /**
     * Any error body is checked for the device-limit type, even on 5xx. A body that is not JSON,
     * or lacks error.type or error.message, makes JSONObject throw a JSONException, which then
     * leaves in place of the original error.
     */
    private fun Throwable.mapToAuthError(): Nothing {
        // An error body can be read only once, so the same text serves both checks
        val errorBody = (this as? HttpException)?.response()?.errorBody()?.string()
        errorBody?.let { checkTooManyDevices(it) }

        // For 4xx responses the body is parsed as a Result. A non-null error message becomes
        // UnsuccessfulAuthException. Otherwise the original throwable is rethrown below.
        if (this is HttpException && code().isClientErrorCode()) {
            // The anonymous TypeToken subclass captures the Result type for Gson. A null errorBody
            // makes fromJson return null, which the nullable cast allows.
            val type = object : TypeToken<Result>() {}.type
            val result = Mapper.gson.fromJson(errorBody, type) as Result?
            result?.error?.message?.let { message ->
                throw AuthRepository.UnsuccessfulAuthException(message)
            }
        }
        throw this
    }

    /**
     * The range is 400 to 499 inclusive, because until excludes HTTP_INTERNAL_ERROR (500). So 401
     * gives true, while 399 and 500 give false.
     */
    private fun Int.isClientErrorCode() =
        this in HttpURLConnection.HTTP_BAD_REQUEST until HttpURLConnection.HTTP_INTERNAL_ERROR

    /**
     * Unlike mapToAuthError, this never parses an HTTP body for a message. The user-facing message
     * comes only from the Result inside an UnsuccessfulResultException. Any other throwable is
     * rethrown unchanged.
     */
    private fun Throwable.mapHttpError(): Nothing {
        (this as? HttpException)?.response()?.errorBody()?.string()?.let { checkTooManyDevices(it) }
        (this as? UnsuccessfulResultException)?.result?.error?.message?.let { message ->
            throw AuthRepository.UnsuccessfulAuthException(message)
        }
        throw this
    }

    /**
     * Returns normally unless error.type equals max_device_count_exceeded. resolve_url is read
     * from the top level of the body, not from inside error, and becomes an empty string when
     * absent.
     */
    private fun checkTooManyDevices(errorBody: String) {
        val jsonObject = JSONObject(errorBody)
        val errorCode = jsonObject.getJSONObject("error").getString("type")
        val errorMessage = jsonObject.getJSONObject("error").getString("message")
        val resolveUrl = jsonObject.optString("resolve_url", "")
        if (errorCode == "max_device_count_exceeded") {
            throw AuthRepository.TooManyDeviceException(errorCode, resolveUrl, errorMessage)
        }
    }

    /**
     * Every when here lists each enum value with no else branch. Adding a new PartnerType or
     * SocialNetworkType therefore fails to compile until it is mapped.
     */
    companion object {
        private fun PartnerType.buildPartnerAuthPath() =
            when (this) {
                PartnerType.TELMORE -> "telmore_auth"
                PartnerType.ONE -> "telenor_montenegro_auth"
                PartnerType.YETTEL_BULGARIA -> ""
                PartnerType.YETTEL -> "telenor_auth"
                PartnerType.VODAFONE -> "vodafone_auth"
                PartnerType.MTN_GHANA -> "mtn_ghana"
                PartnerType.YETTEL_HUNGARY -> "yettel_hungary"
            }

        private fun SocialNetworkType.buildSocialAuthPath() =
            when (this) {
                SocialNetworkType.FACEBOOK -> "facebook"
                SocialNetworkType.GOOGLE -> "google"
                SocialNetworkType.YETTEL_BULGARIA -> "telenor_bulgaria"
                SocialNetworkType.APPLE -> "apple"
                SocialNetworkType.SOCIAL_MTN_GHANA -> "mtn_ghana"
                SocialNetworkType.SOCIAL_YETTEL_HUNGARY -> "yettel_hungary"
            }

        /**
         * All six types map to OAUTH2, which fixes the branch chosen in checkUserSocialNetwork.
         */
        private fun SocialNetworkType.buildSocialOAuthType() =
            when (this) {
                SocialNetworkType.FACEBOOK -> OAuthType.OAUTH2
                SocialNetworkType.GOOGLE -> OAuthType.OAUTH2
                SocialNetworkType.YETTEL_BULGARIA -> OAuthType.OAUTH2
                SocialNetworkType.APPLE -> OAuthType.OAUTH2
                SocialNetworkType.SOCIAL_MTN_GHANA -> OAuthType.OAUTH2
                SocialNetworkType.SOCIAL_YETTEL_HUNGARY -> OAuthType.OAUTH2
            }

        /**
         * Texts paths differ from auth paths for the same partner. For example, TELMORE uses
         * telmore here but telmore_auth in buildPartnerAuthPath, so the two mappings must be
         * edited separately.
         */
        private fun PartnerType.buildPartnerTextsPath() =
            when (this) {
                PartnerType.TELMORE -> "telmore"
                PartnerType.ONE -> "telenor_montenegro"
                PartnerType.YETTEL_BULGARIA -> "telenor_bulgaria"
                PartnerType.YETTEL -> "telenor"
                PartnerType.VODAFONE -> "vodafone"
                PartnerType.MTN_GHANA -> "mtn_ghana"
                PartnerType.YETTEL_HUNGARY-> "yettel_hungary"
            }
    }

}
