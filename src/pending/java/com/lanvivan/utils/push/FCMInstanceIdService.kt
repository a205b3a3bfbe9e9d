/*
 * Firebase service that reacts to push-token refreshes by having the injected PushManager process
 * the token, but only for a signed-in user; onCreate must inject pushManager first.
 */
package com.lanvivan.utils.push

import com.lanvivan.account.AccountUtils
import com.lanvivan.app.Lanvivan
import com.lanvivan.common.logger.Logger
import com.google.firebase.iid.FirebaseInstanceIdService
import javax.inject.Inject

class FCMInstanceIdService : FirebaseInstanceIdService() {

    companion object {
        private const val TAG: String = "FCMInstanceIdService"
    }

    @Inject
    lateinit var pushManager: PushManager

    override fun onCreate() {
        super.onCreate()
        val priority = Logger.Priority.DEBUG
        // Skips building the log call unless DEBUG meets the global minimum priority.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "onCreate()", null)
        }

        // Without this, onTokenRefresh would throw on the uninitialised lateinit pushManager.
        Lanvivan.componentHolder.from(this).appComponent().fcmInstanceIdServiceComponent().inject(this)
    }

    override fun onTokenRefresh() {
        // Only register the refreshed token when a user is signed in
        if (AccountUtils.getInstance(this).isLoggedIn) {
            pushManager.processToken()
        }
    }
}
