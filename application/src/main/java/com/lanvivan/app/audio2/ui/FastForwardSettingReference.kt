/*
 * Exposes playerFastForwardMs of one PlayerPreferences instance as a mutable property reference.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.app.preferences.PlayerPreferences
import kotlin.jvm.internal.MutablePropertyReference0Impl

class FastForwardSettingReference(prefs: PlayerPreferences) : MutablePropertyReference0Impl(
    prefs,
    PlayerPreferences::class.java,
    "playerFastForwardMs",
    "getPlayerFastForwardMs()J",
    0
) {
    override fun get(): Any {
        // Reads through the bound receiver, which is the prefs constructor argument.
        return (receiver as PlayerPreferences).playerFastForwardMs
    }

    override fun set(value: Any?) {
        val preferences = receiver as PlayerPreferences
        // A non-Number throws ClassCastException, and fractions are truncated, so 1500.9 becomes
        // 1500.
        val valueAsLong = (value as Number).toLong()

        preferences.playerFastForwardMs = valueAsLong
    }
}
