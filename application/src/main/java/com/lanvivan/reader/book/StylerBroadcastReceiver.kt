package com.lanvivan.reader.book

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Passes the theme name from the received broadcast on to the debug relay.
 */
class StylerBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras or a missing key both give an empty string, so the relay never receives
        // null.
        val theme = intent.extras?.getString(STYLER_THEME_EXTRAS_KEY, "") ?: ""
        DebugHacks.relay.accept(theme)
    }

    companion object {
        const val STYLER_THEME_EXTRAS_KEY = "theme"
    }
}
