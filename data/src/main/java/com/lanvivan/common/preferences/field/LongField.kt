/*
 * Binds a Long preference key to Field, stored as text through LongBoxer.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.PreferencesStore

class LongField(
    prefs: PreferencesStore,
    key: String,
    defaultValue: Long
) : Field<Long>(prefs, key, defaultValue, LongBoxer())
