/*
 * Links Braze to the current user: setUser logs the id at DEBUG and, for a non-null id, switches
 * the Braze user; a null id changes nothing in Braze.
 */
package com.lanvivan.analytics

import android.content.Context
import com.lanvivan.common.logger.Logger
import com.braze.Braze

class AppboyHelper(private val context: Context) {

    val deviceId: String
        get() = Braze.getInstance(context).deviceId

    fun setUser(userId: String?) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "updateMeta: userId=$userId", null)
        }

        userId?.let {
            Braze.getInstance(context).changeUser(it)
        }
    }

    companion object {
        private const val TAG = "appsflyer_log"
    }
}
