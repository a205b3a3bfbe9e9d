/*
 * Binds a Float preference key to Field, stored as text through FloatBoxer.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.PreferencesStore

class FloatField(
    prefs: PreferencesStore,
    key: String,
    defaultValue: Float
) : Field<Float>(prefs, key, defaultValue, FloatBoxer())
