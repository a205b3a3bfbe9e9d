/*
 * Wraps one private SharedPreferences file. Each read method returns null when the key is absent
 * instead of a default, so callers can tell a stored value from a missing one.
 */
package com.lanvivan.app.reader.migration

import android.content.Context
import android.content.SharedPreferences

open class LegacyPreferenceHelper(
    context: Context,
    preferenceName: String,
) {

    private val preferences: SharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    fun readBoolean(key: String): Boolean? = preferences.takeIf { it.contains(key) }?.run {
        getBoolean(key, false)
    }

    fun readFloat(key: String): Float? = preferences.takeIf { it.contains(key) }?.run {
        getFloat(key, Float.NEGATIVE_INFINITY)
    }

    fun readInt(key: String): Int? = preferences.takeIf { it.contains(key) }?.run {
        getInt(key, Int.MIN_VALUE)
    }

    fun readString(key: String): String? = preferences.takeIf { it.contains(key) }?.run {
        getString(key, "")
    }

    fun remove(key: String) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following read of this key already returns null.
        preferences.edit().remove(key).apply()
    }
}
