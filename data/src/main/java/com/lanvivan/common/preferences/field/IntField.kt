/*
 * Binds an Int preference key to Field, stored as text through IntBoxer.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.PreferencesStore

class IntField(
    prefs: PreferencesStore,
    key: String,
    defaultValue: Int
) : Field<Int>(prefs, key, defaultValue, IntBoxer())
