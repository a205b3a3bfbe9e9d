/*
 * Most device-side values are plain properties, nullable where a value may be absent. Good news
 * and privacy settings can also be observed as streams. Reading achievements are read and saved
 * separately, and parts of speech are stored per locale. clearAllUserData is the call whose name
 * covers wiping the user's data.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.AbTestingExperiment
import com.lanvivan.domain.model.ContentProblem
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.GoodNews
import com.lanvivan.domain.model.LanguagePair
import com.lanvivan.domain.model.PrivacySettings
import com.lanvivan.domain.model.PushSettings
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.ReadingSession
import com.lanvivan.domain.model.TranslationLanguages
import com.lanvivan.domain.model.UserContext
import com.lanvivan.domain.model.payment.AccessLevels
import com.lanvivan.domain.model.payment.Paywall
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow

/**
 * Values kept on the device for the signed-in user.
 */
interface PrefsRepository {

    var abExperiments: List<AbTestingExperiment>?

    var accessLevels: AccessLevels?

    var availableProducts: Paywall?

    var booksTranslationLanguages: MutableMap<String, LanguagePair>

    /**
     * Assigning this property replaces the whole list. The order of the strings is whatever the
     * caller stores.
     */
    var translationFavouriteLanguages: List<String>

    /**
     * Because this is a Set, an order id is held at most once, and assigning the property replaces
     * the whole set.
     */
    var sentGooglePlayPurchasesOrderIds: Set<String>

    var experimentsUuid: String?

    var emailConfirmationRequestTimestamp: Long

    var privacySettings: PrivacySettings

    var userContext: UserContext?

    var pushSettings: PushSettings?

    var lastSyncTime: Long

    /**
     * Assigning this property replaces all stored sessions at once, so adding one session means
     * reading the list, extending it and writing it back.
     */
    var localReadingSessions: List<ReadingSession>

    var availableEmotions: List<Emotion>?

    var availableProblemTypes: List<ContentProblem.Type>?

    var postponedGoodNews: GoodNews?

    val supportedLanguages: TranslationLanguages?

    fun clearAllUserData()

    fun getMyReadingAchievement(year: Int): ReadingAchievement?

    fun saveMyAchievement(achievement: ReadingAchievement)

    /**
     * Good news is observed through an RxJava 2 Flowable, while privacy settings come through a
     * coroutine Flow, so the two need different collectors.
     */
    fun observeGoodNews(): Flowable<GoodNews>

    fun observePrivacySettings(): Flow<PrivacySettings>

    fun saveSupportedLanguages(languages: TranslationLanguages?)

    fun saveLocalizedPartsOfSpeech(locale: String, partOfSpeech: Map<String, String>)

    /**
     * The result is nullable, so a locale may have no stored map, and callers must handle that.
     */
    fun getLocalizedPartsOfSpeech(locale: String): Map<String, String>?
}
