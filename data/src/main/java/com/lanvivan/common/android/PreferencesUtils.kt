/*
 * Reads the haptic-feedback system setting and launches this app's details settings screen when an
 * activity can handle it.
 */
package com.lanvivan.common.android

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

/**
 * An absent setting defaults to 1, so it counts as enabled.
 */
val Context.isHapticFeedbackEnabled: Boolean
    get() = Settings.System.getInt(contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0

fun AppCompatActivity.openAppSettings(requestCode: Int? = null): Boolean {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
    }
    // Launches only when an activity matches the intent; false means nothing was started.
    if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
        startActivityForResult(intent, requestCode ?: 999)
        return true
    }
    return false
}
