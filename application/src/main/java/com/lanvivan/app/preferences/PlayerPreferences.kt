/*
 * Exposes settings as properties stored under "player_preferences"; each reads and writes through
 * a delegate that is given a default and a value type.
 */
package com.lanvivan.app.preferences

import com.lanvivan.data.utils.AbstractPreferences
import kotlin.reflect.KClass

object PlayerPreferences : AbstractPreferences("player_preferences") {
    /**
     * Used for both the fast-forward and rewind defaults, so each skips 30 seconds until changed.
     */
    private const val DEFAULT_REWIND_MS = 30_000L

    var showTimeLeftInPercent: Boolean by AbstractPreferences.SharedPreferenceDelegate(null, false, Boolean::class)
    var playerFastForwardMs: Long by AbstractPreferences.SharedPreferenceDelegate(null, DEFAULT_REWIND_MS, Long::class)
    var playerRewindMs: Long by AbstractPreferences.SharedPreferenceDelegate(null, DEFAULT_REWIND_MS, Long::class)

    /**
     * List::class carries no element type, so the cast to KClass<List<String>> is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    var removedAudio1Ids: List<String> by AbstractPreferences.SharedPreferenceDelegate(
        null,
        listOf<String>(),
        List::class as KClass<List<String>>
    )
    var saveOnSdCard: Boolean by AbstractPreferences.SharedPreferenceDelegate(null, false, Boolean::class)
}
