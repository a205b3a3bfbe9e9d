/*
 * Preference holding a JSON-encoded object; one defaultValue serves both when the store returns
 * nothing and when the stored text cannot be decoded.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.JsonAdapter
import com.lanvivan.common.preferences.PreferencesStore
import java.lang.reflect.Type

class JsonField<T>(
    prefs: PreferencesStore,
    adapter: JsonAdapter,
    type: Type,
    key: String,
    defaultValue: T
) : Field<T>(prefs, key, defaultValue, JsonBoxer<T>(adapter, type, defaultValue))
