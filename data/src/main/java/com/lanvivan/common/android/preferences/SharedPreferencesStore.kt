/*
 * Maps the PreferencesStore calls onto one private SharedPreferences file named at construction,
 * with every write opening its own editor and applying it asynchronously.
 */
package com.lanvivan.common.android.preferences

import android.content.Context
import com.lanvivan.common.preferences.PreferencesStore

internal class SharedPreferencesStore(context: Context, name: String) : PreferencesStore {

    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun put(key: String, value: String?) {
        // A null value removes the key, as putString defines.
        preferences.edit().putString(key, value).apply()
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    override fun get(key: String, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
