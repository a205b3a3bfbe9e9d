/*
 * Process-wide singleton that forwards the on/off setting to the implementation set by
 * setPreferences.
 */
package com.lanvivan.downloader.base.preferences

object Preferences : IPreferences {

    /**
     * Both accessors throw UninitializedPropertyAccessException until setPreferences has been
     * called.
     */
    private lateinit var preferencesImpl: IPreferences

    override fun setEnabled(value: Boolean) {
        preferencesImpl.setEnabled(value)
    }

    override val isEnabled: Boolean
        get() = preferencesImpl.isEnabled

    fun setPreferences(preferences: IPreferences) {
        preferencesImpl = preferences
    }
}
