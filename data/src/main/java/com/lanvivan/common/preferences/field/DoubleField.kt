/*
 * Binds a Double preference key to Field, stored as text through DoubleBoxer.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.PreferencesStore

class DoubleField(
    prefs: PreferencesStore,
    key: String,
    defaultValue: Double
) : Field<Double>(prefs, key, defaultValue, DoubleBoxer())
