/*
 * Implements PrefsRepository by reading and writing each value through a property delegate that is
 * keyed by a companion constant, under the store name passed to AbstractPreferences. Plain values
 * are delegated as they are. Emotions, problem types, achievements, supported languages and parts
 * of speech are held privately in storage shapes and converted through mappers or ExpirableCache
 * wrappers by the public accessors. Good news is both stored and emitted through a
 * BehaviorSubject. clearAllUserData restores the defaults of every property except
 * emailConfirmationRequestTimestamp, then calls clearData.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.entity.table.EmotionEntity
import com.lanvivan.data.mapper.toEmotion
import com.lanvivan.data.mapper.toEmotionEntity
import com.lanvivan.data.mapper.toReadingAchievement
import com.lanvivan.data.mapper.toReadingAchievementModel
import com.lanvivan.data.remote.model.ReadingAchievementModel
import com.lanvivan.data.utils.AbstractPreferences
import com.lanvivan.data.utils.ExpirableCache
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
import com.lanvivan.domain.repository.PrefsRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

class PrefsRepositoryImpl : AbstractPreferences(USER_PREFERENCES_NAME), PrefsRepository {

    /**
     * The delegates look values up by these strings, so renaming a key stops older saved values
     * from being read under the new name.
     */
    companion object {
        const val USER_PREFERENCES_NAME = "data_preferences"

        const val KEY_BOOKS_TRANSLATION_LANGUAGES = "book_translation_languages"
        const val KEY_TRANSLATION_FAVOURITE_LANGUAGES = "translation_favorite_languages"
        const val KEY_SENT_GOOGLE_PLAY_PURCHASES = "sent_google_play_purchases"
        const val KEY_EXPERIMENTS_UUID = "experiments_uuid"
        const val KEY_EMAIL_CONFIRMATION_TIMESTAMP = "email_confirmation_timestamp"
        const val KEY_ACHIEVEMENTS = "reading_achievements"
        const val KEY_READING_SESSIONS = "reading_sessions"
        const val KEY_SUPPORTED_LANGUAGES = "supported_languages"
        const val KEY_LOCALIZED_PARTS_OF_SPEECH = "localized_parts_of_speech"
        const val KEY_USER_CONTEXT = "user_context"
        const val KEY_AB_EXPERIMENTS = "key_ab_experiments"
        const val KEY_PUSH_SETTINGS = "push_settings"
        const val KEY_GOOD_NEWS = "postponed_good_news"
        const val KEY_ACCESS_LEVELS = "access_levels"
        const val KEY_PRODUCTS = "available_products"
        const val KEY_AVAILABLE_EMOTIONS = "available_emotions"
        const val KEY_AVAILABLE_PROBLEM_TYPES = "available_problem_types"
        const val KEY_LAST_SYNC_TIME = "last_sync_time"
        const val KEY_PRIVACY_SETTINGS = "privacy_settings"
    }

    /**
     * Generic type arguments are erased at runtime, so the delegate receives only the raw List
     * class and never the element type.
     */
    override var abExperiments: List<AbTestingExperiment>? by SharedPreferenceNullableDelegate(
        KEY_AB_EXPERIMENTS,
        List::class
    )

    override var accessLevels: AccessLevels? by SharedPreferenceNullableDelegate(
        KEY_ACCESS_LEVELS,
        AccessLevels::class
    )

    override var availableProducts: Paywall? by SharedPreferenceNullableDelegate(
        KEY_PRODUCTS,
        Paywall::class
    )

    /**
     * This cast is unchecked: the compiler cannot verify the key and value types of the map.
     */
    override var booksTranslationLanguages: MutableMap<String, LanguagePair> by SharedPreferenceDelegate(
        KEY_BOOKS_TRANSLATION_LANGUAGES,
        HashMap<String, LanguagePair>(),
        MutableMap::class as KClass<MutableMap<String, LanguagePair>>
    )

    override var translationFavouriteLanguages: List<String> by SharedPreferenceDelegate(
        KEY_TRANSLATION_FAVOURITE_LANGUAGES,
        ArrayList<String>(),
        List::class
    )

    override var sentGooglePlayPurchasesOrderIds: Set<String> by SharedPreferenceDelegate(
        KEY_SENT_GOOGLE_PLAY_PURCHASES,
        emptySet<String>(),
        Set::class
    )

    override var experimentsUuid: String? by SharedPreferenceNullableDelegate(KEY_EXPERIMENTS_UUID, String::class)

    override var emailConfirmationRequestTimestamp: Long by SharedPreferenceDelegate(
        KEY_EMAIL_CONFIRMATION_TIMESTAMP,
        0L,
        Long::class
    )

    /**
     * clearAllUserData assigns these same four false flags, so a change to this default must also
     * be made there.
     */
    override var privacySettings: PrivacySettings by SharedPreferenceDelegate(
        KEY_PRIVACY_SETTINGS,
        PrivacySettings(
            contentIsPrivate = false,
            bookshelvesArePrivate = false,
            newBookshelfIsPrivate = false,
            isUnsynced = false,
        ),
        PrivacySettings::class
    )

    /**
     * The public availableEmotions property converts between this entity list and the domain
     * Emotion list.
     */
    private var availableEmotionsProperty: List<EmotionEntity>? by SharedPreferenceNullableDelegate(
        KEY_AVAILABLE_EMOTIONS,
        List::class
    )

    /**
     * This field holds problem types as an id-to-title map, which the public availableProblemTypes
     * property turns into ContentProblem.Type objects.
     */
    private var availableProblemTypesProperty: Map<String, String>? by SharedPreferenceNullableDelegate(
        KEY_AVAILABLE_PROBLEM_TYPES,
        Map::class
    )

    private var supportedLanguagesCache: ExpirableCache<TranslationLanguages>? by SharedPreferenceNullableDelegate(
        KEY_SUPPORTED_LANGUAGES,
        ExpirableCache::class
    )

    private var achievements: List<ReadingAchievementModel> by SharedPreferenceDelegate(
        KEY_ACHIEVEMENTS,
        emptyList(),
        List::class
    )

    private var localizedPartsOfSpeech: Map<String, ExpirableCache<Map<String, String>>> by SharedPreferenceDelegate(
        KEY_LOCALIZED_PARTS_OF_SPEECH,
        emptyMap(),
        Map::class
    )

    private var goodNews: GoodNews? by SharedPreferenceNullableDelegate(
        KEY_GOOD_NEWS,
        GoodNews::class
    )
    /**
     * The subject starts empty and is fed only by the postponedGoodNews setter, so a value already
     * saved before this instance existed is never emitted.
     */
    private val goodNewsSubject = BehaviorSubject.create<GoodNews>()

    override var userContext: UserContext? by SharedPreferenceNullableDelegate(
        KEY_USER_CONTEXT,
        UserContext::class
    )

    override var pushSettings: PushSettings? by SharedPreferenceNullableDelegate(
        KEY_PUSH_SETTINGS,
        PushSettings::class
    )

    override var lastSyncTime: Long by SharedPreferenceDelegate(
        KEY_LAST_SYNC_TIME,
        0L,
        Long::class
    )

    override var localReadingSessions: List<ReadingSession> by SharedPreferenceDelegate(
        KEY_READING_SESSIONS,
        emptyList(),
        List::class
    )

    override var availableEmotions: List<Emotion>?
        get() = availableEmotionsProperty?.map { it.toEmotion() }
        set(value) {
            // Null is saved as an empty list, so after null is assigned the getter returns an
            // empty list rather than null.
            availableEmotionsProperty = value.orEmpty().map { it.toEmotionEntity() }
        }

    override var availableProblemTypes: List<ContentProblem.Type>?
        get() = availableProblemTypesProperty?.map {
            ContentProblem.Type(
                id = it.key,
                title = it.value,
            )
        }
        set(value) {
            // Ids become map keys, so with duplicate ids the title of the last one wins. For
            // example, ids a, b, a give two types.
            availableProblemTypesProperty = value.orEmpty().associate { problem ->
                problem.id to problem.title
            }
        }

    override var postponedGoodNews: GoodNews?
        get() = goodNews
        set(value) {
            // The value is stored before it is emitted, so a subscriber that reacts by reading
            // postponedGoodNews sees the new value.
            goodNews = value
            // RxJava subjects do not accept null, so clearing the news emits GoodNews.empty() in
            // its place.
            goodNewsSubject.onNext(value ?: GoodNews.empty())
        }

    override val supportedLanguages: TranslationLanguages?
        get() = supportedLanguagesCache?.get()

    override fun clearAllUserData() {
        lastSyncTime = 0
        achievements = emptyList()
        abExperiments = null
        localReadingSessions = emptyList()
        userContext = null
        pushSettings = null
        privacySettings = PrivacySettings(
            contentIsPrivate = false,
            bookshelvesArePrivate = false,
            newBookshelfIsPrivate = false,
            isUnsynced = false,
        )
        availableProducts = null
        sentGooglePlayPurchasesOrderIds = emptySet()
        // This goes through the public setter, so subscribers of observeGoodNews also receive
        // GoodNews.empty().
        postponedGoodNews = null
        // Through the setter, this stores an empty list rather than null.
        availableEmotions = null
        availableProblemTypes = null
        booksTranslationLanguages = hashMapOf()
        translationFavouriteLanguages = arrayListOf()
        localizedPartsOfSpeech = emptyMap()
        supportedLanguagesCache = null
        accessLevels = null
        experimentsUuid = null

        // All the default assignments run before clearData.
        clearData()
    }

    override fun getMyReadingAchievement(year: Int): ReadingAchievement? {
        // The mapper is called on the nullable result, including when no achievement matches the
        // year.
        return achievements.firstOrNull { it.year == year }.toReadingAchievement()
    }

    override fun observeGoodNews(): Flowable<GoodNews> {
        // With BUFFER, items are queued without limit while a subscriber lags. A new subscriber
        // first gets the latest value, if there is one.
        return goodNewsSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    override fun observePrivacySettings(): Flow<PrivacySettings> {
        return observePref(this::privacySettings)
    }

    override fun saveLocalizedPartsOfSpeech(locale: String, partOfSpeech: Map<String, String>) {
        updateLocalizedPartsOfSpeech(locale, partOfSpeech)
    }

    override fun saveMyAchievement(achievement: ReadingAchievement) {
        // This keeps one entry per year and moves the replaced entry to the end. For example,
        // saving 2021 into [2021, 2022] gives [2022, new 2021].
        achievements = achievements
            .filter { it.year != achievement.year } + achievement.toReadingAchievementModel()
    }

    override fun saveSupportedLanguages(languages: TranslationLanguages?) {
        // Passing null removes the cache entirely. A non-null value always gets a freshly created
        // ExpirableCache.
        supportedLanguagesCache = languages?.let { ExpirableCache(it) }
    }

    override fun getLocalizedPartsOfSpeech(locale: String): Map<String, String>? {
        val cache = localizedPartsOfSpeech[locale]
        val value = cache?.get()
        // A read that finds no usable value also removes the locale's entry, which rewrites the
        // whole map.
        if (value == null) {
            updateLocalizedPartsOfSpeech(locale, null)
        }
        return value
    }

    private fun updateLocalizedPartsOfSpeech(locale: String, partOfSpeech: Map<String, String>?) {
        // The stored map is copied and then assigned back whole, because changing the delegated
        // value in place would not run the delegate's setter.
        val localizedPartsOfSpeech = localizedPartsOfSpeech.toMutableMap()
        if (partOfSpeech != null) {
            localizedPartsOfSpeech[locale] = ExpirableCache(partOfSpeech)
        } else {
            localizedPartsOfSpeech.remove(locale)
        }
        this.localizedPartsOfSpeech = localizedPartsOfSpeech
    }
}
