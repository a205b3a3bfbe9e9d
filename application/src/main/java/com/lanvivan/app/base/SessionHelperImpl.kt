/*
 * Singleton that decides when a new app session starts. It compares an in-memory last-activity
 * time from markActivity with the last open time stored in Preferences. checkNewSession records
 * the new open time and runs the registered callback only when both the 30-minute and 5-second
 * thresholds are passed.
 */
package com.lanvivan.app.base

import com.lanvivan.app.preferences.Preferences

object SessionHelperImpl : SessionHelper {

    private const val sessionTimeoutMillis = 30 * 60 * 1000L

    private const val startTimeoutMillis = 5 * 1000L

    val sessionCallback: (() -> Unit)?
        get() = sessionCallback_

    private var sessionCallback_: (() -> Unit)? = null

    private var lastActivityMillis = 0L

    fun markActivity() {
        lastActivityMillis = System.currentTimeMillis()
    }

    fun checkNewSession() {
        Preferences.apply {
            System.currentTimeMillis().also { current ->
                val last = lastAppOpenedTimeMillis
                val timeFromLastActivity = current - lastActivityMillis
                val timeFromLastApp = current - last
                val isTimeoutPassed = timeFromLastApp > sessionTimeoutMillis
                val isStartPassed = timeFromLastActivity > startTimeoutMillis

                // Example: the stored time is 0, so timeFromLastApp equals the current time and
                // exceeds 30 minutes. If markActivity ran 6 s ago, the start check passes too, so
                // the first-launch flag becomes true and the callback fires. lastActivityMillis
                // also starts at 0, so the first check in a process passes the start condition.
                if (isStartPassed && isTimeoutPassed) {
                    isFirstAppLaunchAfterInstall = last == 0L
                    lastAppOpenedTimeMillis = current

                    sessionCallback?.invoke()
                }
            }
        }
    }

    fun setSessionCallback(callback: (() -> Unit)?) {
        sessionCallback_ = callback
    }
}
