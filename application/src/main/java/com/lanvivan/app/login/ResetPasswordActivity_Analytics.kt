/*
 * Tracking helpers for ResetPasswordActivity: one reports the password_restore screen view, the
 * other the restore_password click, passing optional type, id and screen through unchanged.
 */
package com.lanvivan.app.login

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun ResetPasswordActivity.trackPasswordRestore(id: String? = null) {
    TrackingAdapter.trackScreen("password_restore", id)
}

fun ResetPasswordActivity.trackRestorePassword(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("restore_password", type, id, screen)
}
