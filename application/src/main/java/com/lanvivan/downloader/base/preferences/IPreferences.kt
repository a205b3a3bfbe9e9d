/*
 * Contract for a single on/off setting that can be read and written.
 */
package com.lanvivan.downloader.base.preferences

interface IPreferences {
    fun setEnabled(enable: Boolean)
    val isEnabled: Boolean
}
