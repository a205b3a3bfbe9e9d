/*
 * Optional Int preference stored as decimal text, or absent when null.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.PreferencesStore

class NullableIntField(
    prefs: PreferencesStore,
    key: String
) : NullableField<Int>(prefs, key, IntBoxer())
