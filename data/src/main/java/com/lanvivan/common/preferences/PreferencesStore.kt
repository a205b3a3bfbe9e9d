/*
 * Key-value storage of nullable strings that preference fields read, write and clear.
 */
package com.lanvivan.common.preferences

interface PreferencesStore {

    fun put(key: String, value: String?)

    fun clear()

    fun remove(key: String)

    fun get(key: String, defaultValue: String?): String?
}
