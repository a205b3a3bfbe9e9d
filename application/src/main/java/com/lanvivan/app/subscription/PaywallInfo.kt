/*
 * Defines the enums for a paywall's entry point and for the subscription level it offers, plus a
 * mapping from each entry point to the string that names it as a source. The mapping is the
 * screenId extension, which covers every FromMode value. LevelMode carries no behaviour here.
 */
package com.lanvivan.app.subscription

import com.lanvivan.app.subscription.PaywallInfo.FromMode

/**
 * Where a paywall was opened from, and which subscription level it offers. Both travel as
 * serializable intent extras.
 */
object PaywallInfo {
    /**
     * Adding a constant requires a new branch in screenId, because that when expression has no
     * else branch and must cover every value to compile.
     */
    enum class FromMode {
        START_BOOK_PREVIEW,
        START_AUDIOBOOK_PREVIEW,
        START_COMICBOOK_PREVIEW,
        END_OF_BOOK_PREVIEW,
        END_OF_AUDIOBOOK_PREVIEW,
        END_OF_COMICBOOK_PREVIEW,
        READER_CONTEXT_BUTTON,
        PLAYER_CONTEXT_BUTTON,
        READER_COMICBOOK_CONTEXT_BUTTON,
        BADGE,
        AUDIOBOOK_DOWNLOAD_BUTTON,
        BOOK_DOWNLOAD_BUTTON,
        COMICBOOK_DOWNLOAD_BUTTON,
        END_OF_SUBSCRIPTION,
        SHOWCASE_WIDGET,
        SETTINGS,
        AFTER_LOGIN_PAYWALL_TRIAL,
        PAYWALL_TRIAL,
        DEEP_LINK,
        PROFILE,
        PAYWALL_TRANSLATOR,
    }

    enum class LevelMode {
        ALL,
        STANDARD,
        PREMIUM,
        TRIAL_PREMIUM,
        TRIAL_AUDIO,
    }
}

/**
 * Возвращает строку, которая идентифицирует источник показа пейволла -
 * из какого места приложения этот пейвол был вызван.
 */
val PaywallInfo.FromMode.screenId: String
    get() = when (this) {
        // The labels are not simply lowercased names. COMICBOOK previews map to "comic_", START_
        // is dropped, and END_OF_ becomes a "_end" suffix, so END_OF_COMICBOOK_PREVIEW gives
        // "comic_preview_end".
        FromMode.START_BOOK_PREVIEW -> "book_preview"
        FromMode.START_AUDIOBOOK_PREVIEW -> "audiobook_preview"
        FromMode.START_COMICBOOK_PREVIEW -> "comic_preview"
        FromMode.END_OF_BOOK_PREVIEW -> "book_preview_end"
        FromMode.END_OF_AUDIOBOOK_PREVIEW -> "audiobook_preview_end"
        FromMode.END_OF_COMICBOOK_PREVIEW -> "comic_preview_end"
        FromMode.READER_CONTEXT_BUTTON -> "reader"
        FromMode.PLAYER_CONTEXT_BUTTON -> "player"
        FromMode.READER_COMICBOOK_CONTEXT_BUTTON -> "reader_comics"
        FromMode.BADGE -> "badge"
        FromMode.AUDIOBOOK_DOWNLOAD_BUTTON -> "audiobook_download"
        FromMode.BOOK_DOWNLOAD_BUTTON -> "book_download"
        FromMode.COMICBOOK_DOWNLOAD_BUTTON -> "comicbook_download"
        FromMode.END_OF_SUBSCRIPTION -> "subscription_end"
        // SHOWCASE_WIDGET is reported as "banner", not under its own name.
        FromMode.SHOWCASE_WIDGET -> "banner"
        FromMode.SETTINGS -> "settings"
        FromMode.AFTER_LOGIN_PAYWALL_TRIAL -> "login_trial"
        FromMode.PAYWALL_TRIAL -> "paywall_trial"
        FromMode.DEEP_LINK -> "deeplink"
        FromMode.PROFILE -> "profile"
        FromMode.PAYWALL_TRANSLATOR -> "paywall_translator"
    }
