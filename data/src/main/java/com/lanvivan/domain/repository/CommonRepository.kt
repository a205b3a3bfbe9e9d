/*
 * Declares app-wide operations that belong to no single kind of content, such as push groups,
 * catalogues of emotions and problem types, library language, offers, user context, A/B
 * experiments and database clearing. Most calls return RxJava 1 types from rx.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.ContentProblem
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.Image
import com.lanvivan.domain.model.LibraryLanguage
import com.lanvivan.domain.model.PushSettings
import com.lanvivan.domain.model.SpecialOffer
import com.lanvivan.domain.model.UserContext
import rx.Completable
import rx.Single

interface CommonRepository {

    fun enablePushGroup(group: PushSettings.Group, enable: Boolean): Completable

    fun getAgreement(): Single<String>

    fun getAvailableEmotions(): Single<List<Emotion>>

    fun getAvailableProblemTypes(): Single<List<ContentProblem.Type>>

    fun getCachedLibraryLanguage(): Single<LibraryLanguage>

    fun getDetectCountryTestProductId(): Single<String>

    fun getLibraryLanguages(): Single<List<LibraryLanguage>>

    fun getPushSettings(): Single<PushSettings>

    /**
     * RxJava 1 Single allows null values, so the offer can arrive as null, and the nullable type
     * makes callers handle that.
     */
    fun getSpecialOffer(deviceId: String, languageCode: String): Single<SpecialOffer?>

    fun getTrialImages(): Single<List<Image>>

    fun getUserContext(isUserLoggedIn: Boolean): Single<UserContext>

    fun getUserInfoForSupport(): Single<String?>

    fun hideBanner(bannerTag: String): Completable

    fun loadAbExperiments(): Completable

    /**
     * This call and sendUserReport return RxJava 2 Completables, not rx ones. A caller that chains
     * them with the other calls needs both libraries or an interop bridge.
     */
    fun sendContentProblem(problem: ContentProblem): io.reactivex.Completable

    fun sendUserReport(login: String, comment: String): io.reactivex.Completable

    fun updateLibraryLanguage(languageCode: String): Completable

    fun clearDatabases(): Completable
}
