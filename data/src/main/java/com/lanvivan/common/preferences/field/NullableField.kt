/*
 * Preference with no default: reads return null when the store has no text for the key, and
 * writing null removes the key rather than storing text.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.PreferencesStore

abstract class NullableField<T>(
    private val prefs: PreferencesStore,
    private val key: String,
    private val boxer: Boxer<T>
) {

    fun loadValue(): T? = prefs.get(key, null)?.let(boxer::deserialize)

    fun getValue(): T? = loadValue()

    fun setValue(newValue: T?) {
        if (newValue != null) {
            prefs.put(key, boxer.serialize(newValue))
        } else {
            prefs.remove(key)
        }
    }
}
