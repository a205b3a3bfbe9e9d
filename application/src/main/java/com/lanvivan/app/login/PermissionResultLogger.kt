/*
 * Logs at INFO whether the permission request was granted, skipping the call when
 * Logger.minPriority is above INFO; a null result prints as null.
 */
package com.lanvivan.app.login

import com.lanvivan.common.logger.Logger

internal object PermissionResultLogger : Function1<Boolean?, Unit> {
    override fun invoke(isGranted: Boolean?) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SmsOtpDetector", "tryToRequestPermission(): isGranted = $isGranted", null)
        }
    }
}
