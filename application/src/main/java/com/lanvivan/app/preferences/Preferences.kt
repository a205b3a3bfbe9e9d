/*
 * Keeps the app's persisted settings and one-time flags as properties of a single object, each
 * read and written through delegates supplied by AbstractPreferences. Boolean and Long values use
 * SharedPreferenceDelegate with an optional default and key, and nullable strings use
 * SharedPreferenceNullableDelegate. Object and list values, such as the rater data, the offline
 * settings and the viewed series list, go through the same non-null delegate. clearAllUserData
 * writes a fixed subset back to reset values and leaves the rest untouched.
 */
package com.lanvivan.app.preferences

import com.lanvivan.data.utils.AbstractPreferences
import com.lanvivan.utils.AppRater

/**
 * Every property below is stored in the "lanvivan_preferences" file, so renaming it leaves
 * previously saved values unread.
 */
object Preferences : AbstractPreferences("lanvivan_preferences") {

    var storageUnavailableExceptionOccurred by SharedPreferenceDelegate<Boolean>(default = false)

    var lastAppOpenedTimeMillis by SharedPreferenceDelegate<Long>()

    /**
     * Defaults to Long.MAX_VALUE, and clearAllUserData writes the same value back, so a cleared
     * profile reads the same as one that never synced.
     */
    var lastSyncTimeMillis by SharedPreferenceDelegate<Long>(default = Long.MAX_VALUE)

    /**
     * Stored under an explicit key that differs from the property name, so renaming the property
     * keeps its saved value, but changing the key string drops it; clearAllUserData resets it to
     * 0.
     */
    var lastCheckUnusedFilesMillis by SharedPreferenceDelegate<Long>(key = "lastCheckUnusedFilesSec")

    var checkLocalBooksWithoutMetadata by SharedPreferenceDelegate<Boolean>(default = true)

    /**
     * Starts true and is not touched by clearAllUserData, so it survives a user-data reset.
     */
    var isFirstAppLaunchAfterInstall by SharedPreferenceDelegate<Boolean>(default = true)

    var isResubscribeShown by SharedPreferenceDelegate<Boolean>()

    var isPaywallSubscriptionExpiredShown by SharedPreferenceDelegate<Boolean>()

    var isFcmPushesRegistered by SharedPreferenceDelegate<Boolean>()

    var isTrialPopupAlreadyShown by SharedPreferenceDelegate<Boolean>()

    var isGridInPersonalLibrary by SharedPreferenceDelegate<Boolean>()

    var isMangaOnboardingShown by SharedPreferenceDelegate<Boolean>()

    var subscriptionCountry by SharedPreferenceNullableDelegate<String>()

    var ipCountry by SharedPreferenceNullableDelegate<String>()

    var openedBookUuid by SharedPreferenceNullableDelegate<String>()

    /**
     * A freshly built AppRater.Data is the default whenever nothing is stored; clearAllUserData
     * leaves this value in place.
     */
    var appRaterData by SharedPreferenceDelegate<AppRater.Data>(default = AppRater.Data())

    var lanvivanProvider by SharedPreferenceNullableDelegate<String>()

    var referrerLogin by SharedPreferenceNullableDelegate<String>()

    //audiobook offline settings
    var audiobookOffline by SharedPreferenceDelegate<AudiobookOfflinePreferences>(
        key = "audiobook_offline",
        default = AudiobookOfflinePreferences()
    )
    //book offline settings
    var bookOffline by SharedPreferenceDelegate<BookOfflinePreferences>(
        key = "book_offline",
        default = BookOfflinePreferences()
    )
    //comicbook offline settings
    var comicbookOffline by SharedPreferenceDelegate<ComicbookOfflinePreferences>(
        key = "comicbook_offline",
        default = ComicbookOfflinePreferences()
    )

    // onboarding
    var shouldShowOnboardingScreen by SharedPreferenceDelegate<Boolean>(default = false)

    // welcome screen
    var shouldShowWelcomeScreen by SharedPreferenceDelegate<Boolean>(default = false)

    // first book and audiobook adding tracking
    var shouldTrackBookFirstAdding by SharedPreferenceDelegate<Boolean>(default = false)
    var shouldTrackAudiobookFirstAdding by SharedPreferenceDelegate<Boolean>(default = false)

    //reader settings tracking on open
    var lastReaderSettingsTrackedOnOpenMillis by SharedPreferenceDelegate<Long>()

    //bookmark tooltip
    var isBookmarkTooltipShown by SharedPreferenceDelegate<Boolean>(default = false)

    //bookmark informer
    var isBookmarkInformerShown by SharedPreferenceDelegate<Boolean>(default = false)

    //bookmark scroll tutorial
    var shouldShowBookmarkScrollTutorial by SharedPreferenceDelegate<Boolean>(default = false)

    //auto night mode proposals
    var autoNightModeProposedOnSwitchOn by SharedPreferenceDelegate<Boolean>(default = false)
    var autoNightModeProposedOnSwitchOff by SharedPreferenceDelegate<Boolean>(default = false)
    var autoNightModeProposedOnChangeTheme by SharedPreferenceDelegate<Boolean>(default = false)

    /**
     * Cleared to null by clearAllUserData, while amazonClientId below is kept across the reset.
     */
    var stripePublicKey by SharedPreferenceNullableDelegate<String>()

    var amazonClientId by SharedPreferenceNullableDelegate<String>()

    var isLikesDoubleClickTutorialShown by SharedPreferenceDelegate<Boolean>(default = false)

    var isBrightnessGestureTutorialShown by SharedPreferenceDelegate<Boolean>(default = false)

    var isMainGesturesTutorialShown by SharedPreferenceDelegate<Boolean>(default = false)

    var isSupportedFormatsForBookUploadTutorialShown by SharedPreferenceDelegate<Boolean>(default = false)

    var isAnalyticsDebugEnabled by SharedPreferenceDelegate<Boolean>(default = false)

    var ignoreContentListViewAnalyticsEvents by SharedPreferenceDelegate<Boolean>(default = true)

    /**
     * Holds series UUIDs under the key series_uuid_list, and a read with nothing stored yields an
     * empty list; clearAllUserData does not reset it.
     */
    var viewedSeriesUuidList by SharedPreferenceDelegate<List<String>>(key = "series_uuid_list", default = emptyList())

    /**
     * Resets thirteen properties: dismissal and proposal flags to false, the sync time to
     * Long.MAX_VALUE, the check and tracking timestamps to 0, and the opened book and Stripe key
     * to null. Countries, provider, referrer, offline settings, tutorial flags and rater data keep
     * their stored values.
     */
    fun clearAllUserData() {
        isResubscribeShown = false
        isPaywallSubscriptionExpiredShown = false
        isTrialPopupAlreadyShown = false
        lastSyncTimeMillis = Long.MAX_VALUE
        lastCheckUnusedFilesMillis = 0L
        openedBookUuid = null
        isMangaOnboardingShown = false
        // Set to false although its declared default is true, so after clearing it reads
        // differently from a fresh install.
        checkLocalBooksWithoutMetadata = false
        lastReaderSettingsTrackedOnOpenMillis = 0L
        stripePublicKey = null
        autoNightModeProposedOnSwitchOn = false
        autoNightModeProposedOnSwitchOff = false
        autoNightModeProposedOnChangeTheme = false
    }
}
