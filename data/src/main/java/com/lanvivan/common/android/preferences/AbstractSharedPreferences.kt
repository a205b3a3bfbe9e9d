/*
 * Subclasses get a store backed by Android shared preferences plus a JSON adapter, both supplied
 * through init, which must run before anything reads store or adapter or lateinit throws.
 */
package com.lanvivan.common.android.preferences

import android.content.Context
import com.lanvivan.common.preferences.AbstractPreferences
import com.lanvivan.common.preferences.JsonAdapter
import com.lanvivan.common.preferences.PreferencesStore

abstract class AbstractSharedPreferences : AbstractPreferences() {

    protected override lateinit var store: PreferencesStore

    protected override lateinit var adapter: JsonAdapter

    fun init(context: Context, preferencesName: String, adapter: JsonAdapter) {
        this.store = SharedPreferencesStore(context, preferencesName)
        this.adapter = adapter
    }
}
