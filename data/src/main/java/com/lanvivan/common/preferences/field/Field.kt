/*
 * Typed preference over a string store: reads deserialize the stored text or fall back to the
 * default, and writes store serialized text, then notify a lazily built relay.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.PreferencesStore
import com.lanvivan.common.valueIfInitialized
import com.jakewharton.rxrelay2.BehaviorRelay

abstract class Field<T>(
    private val prefs: PreferencesStore,
    private val key: String,
    private val defaultValue: T,
    private val boxer: Boxer<T>
) {

    /**
     * Seeded with the stored value on first access.
     */
    private val relay: Lazy<BehaviorRelay<T>> =
        lazy { BehaviorRelay.createDefault(loadValue()) }

    fun loadValue(): T =
        prefs.get(key, null)?.let(boxer::deserialize) ?: defaultValue

    fun getValue() = loadValue()

    fun setValue(newValue: T) {
        prefs.put(key, boxer.serialize(newValue))
        relay.valueIfInitialized()?.accept(newValue!!)
    }
}
