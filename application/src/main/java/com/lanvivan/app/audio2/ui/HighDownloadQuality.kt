/*
 * Reads the audiobook offline download quality from Preferences.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.app.preferences.Preferences

/**
 * Yields a property reference, not the current value.
 */
private val Preferences.highDownloadQuality get() = this::audiobookOffline
