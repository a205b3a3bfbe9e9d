/*
 * Binds a String preference key to Field, stored verbatim through StringBoxer.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.PreferencesStore

class StringField(
    prefs: PreferencesStore,
    key: String,
    defaultValue: String
) : Field<String>(prefs, key, defaultValue, StringBoxer())
