/*
 * Declares the sign-in, sign-up and account calls made with phone codes, passwords, social
 * networks and partner operators. The older calls return RxJava Single or Completable. The suspend
 * calls return a Flow of ResultWrapper, the type safeApiCall returns to hold either a value, an
 * HTTP error code with its parsed body, or a network failure. The nested exceptions carry the
 * server's message for a refused sign-in and, when the account is on too many devices, an error
 * code and a page that resolves it.
 */
package com.lanvivan.domain.repository

import com.google.gson.JsonElement
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.auth.AuthResultV2
import com.lanvivan.domain.model.auth.CheckOAuthUserResult
import com.lanvivan.domain.model.auth.CheckSubscriptionResult
import com.lanvivan.domain.model.auth.ConfirmationCodeInfo
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.model.auth.GhanaPhoneModel
import com.lanvivan.domain.model.auth.MtnGhanaSubscriptionResult
import com.lanvivan.domain.model.auth.OAuthParameters
import com.lanvivan.domain.model.auth.PartnerLoginTexts
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.auth.RegisteredResultV2
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.model.auth.TemporaryToken
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.domain.utils.ResultWrapper
import kotlinx.coroutines.flow.Flow
import rx.Completable
import rx.Single

interface AuthRepository {

    fun signUpByCodeGhana(isUserExists: Boolean, phoneNumber: String, confirmationCode: String): Single<EntranceResult>

    fun signUpByCodeYettelHungary(isUserExists: Boolean, phoneNumber: String, confirmationCode: String): Single<EntranceResult>

    fun authByCodeGhana(phone: String): Single<EntranceResult>

    /**
     * General code sign-in. The operator is passed as a PartnerType instead of being fixed by the
     * method name.
     */
    fun authByCode(
        isUserExists: Boolean,
        phoneNumber: String,
        confirmationCode: String,
        partnerType: PartnerType
    ): Single<EntranceResult>

    /**
     * partnerType may be null here, unlike the phone-number check below, so a login or email can
     * be checked without naming a partner.
     */
    fun isUserRegisteredByLoginOrEmail(loginOrEmail: String, partnerType: PartnerType?): Single<UserRegisteredResult>

    fun isUserRegisteredByPhoneNumber(phoneNumber: String, partnerType: PartnerType): Single<UserRegisteredResult>

    fun requestConfirmationCode(phoneNumber: String, partnerType: PartnerType): Single<ConfirmationCodeInfo>

    /**
     * credential, password and the newsletter choice are required; partnerType and name may be
     * null.
     */
    fun authByPassword(
        isUserExists: Boolean,
        credential: String,
        password: String,
        partnerType: PartnerType?,
        name: String?,
        receiveNewsletterConfirm: Boolean
    ): Single<EntranceResult>

    fun authBySocialNetwork(
        isUserExists: Boolean,
        socialNetworkType: SocialNetworkType,
        oAuthParameters: OAuthParameters,
        receiveNewsletterConfirm: Boolean
    ): Single<EntranceResult>

    /**
     * Resolves to the Token subtype of EntranceResult instead of the general result.
     */
    fun getToken(): Single<EntranceResult.Token>

    fun connectSocialNetwork(
        socialNetworkType: SocialNetworkType,
        token: String,
        secret: String?,
        email: String?
    ): Single<UserProfile>

    fun disconnectSocialNetwork(socialNetworkType: SocialNetworkType): Single<UserProfile>

    /**
     * Returns at once, without Rx, so it runs on the caller's thread.
     */
    fun getTemporaryToken(): TemporaryToken

    /**
     * Completable results, here and below, report only completion or an error, never a value.
     */
    fun sendReferrerLogin(login: String): Completable

    fun removeAccount(login: String, password: String): Completable

    fun checkUserSocialNetwork(
        socialNetworkType: SocialNetworkType,
        oAuthParameters: OAuthParameters
    ): Single<CheckOAuthUserResult>

    fun resetPassword(credential: String): Completable

    fun getPartnerTexts(partnerType: PartnerType): Single<PartnerLoginTexts>

    /**
     * The suspend calls from here on take nullable strings. Their ResultWrapper arrives only when
     * the returned Flow is collected.
     */
    suspend fun isUserRegisteredByPhoneNumberSuspend(phone: String?): Flow<ResultWrapper<RegisteredResultV2>>

    suspend fun sendCodeByuPhoneNumber(phone: String?): Flow<ResultWrapper<JsonElement>>

    suspend fun signInByCode(phone: String?, code: String?): Flow<ResultWrapper<AuthResultV2>>

    suspend fun signUpByCode(phone: String?, code: String?): Flow<ResultWrapper<AuthResultV2>>

    suspend fun signInByCodeYettelHungary(phone: String?, code: String?): Flow<ResultWrapper<AuthResultV2>>

    suspend fun sendCodeByuPhoneNumberYettelHungary(phone: String?): Flow<ResultWrapper<JsonElement>>

    suspend fun getPhoneNumberForGhanaClients(): Flow<ResultWrapper<GhanaPhoneModel>>

    suspend fun getGhanaSubscribtionState(phone: String?): Flow<ResultWrapper<MtnGhanaSubscriptionResult>>

    suspend fun activateGhanaSubscribtion(): Flow<ResultWrapper<JsonElement>>

    suspend fun initiateMtnGhanaSubscription(msisdn: String?, pin: String?, isFirstSubscription: Boolean): Flow<ResultWrapper<JsonElement>>

    /**
     * The only suspend call keyed by a numeric order id instead of a phone number.
     */
    suspend fun checkSubscriptionYettelHungary(orderId: Long): Flow<ResultWrapper<CheckSubscriptionResult>>

    suspend fun createSubscriptionYettelHungary(msisdn: String?, providerKey: String?, encrypted: String?): Flow<ResultWrapper<JsonElement>>

    /** The server refused the sign-in with a message meant for the user. */
    class UnsuccessfulAuthException(val localizedErrorMessage: String) : Exception(localizedErrorMessage)

    /** The account is signed in on too many devices; [resolveUrl] is the page that frees one. */
    class TooManyDeviceException(
        val errorCode: String,
        val resolveUrl: String,
        val localizedErrorMessage: String
    ) : Exception(localizedErrorMessage)
}
