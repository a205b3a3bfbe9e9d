/*
 * Binds a Boolean preference key to Field, stored as text through BooleanBoxer.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.PreferencesStore

class BooleanField(
    prefs: PreferencesStore,
    key: String,
    defaultValue: Boolean
) : Field<Boolean>(prefs, key, defaultValue, BooleanBoxer())
