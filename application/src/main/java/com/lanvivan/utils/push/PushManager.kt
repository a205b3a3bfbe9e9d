/*
 * Registers this device's Firebase Cloud Messaging token with the backend, and withdraws it.
 * register() fetches the current token and hands it to processToken(), which passes it to the base
 * class and sends it through the use case. A successful send sets
 * Preferences.isFcmPushesRegistered, and unregister() reads that flag to decide whether to delete
 * the token.
 */
package com.lanvivan.utils.push

import android.content.Context
import com.lanvivan.R
import com.lanvivan.analytics.BasePushManager
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.logger.maskMiddle
import com.lanvivan.domain.usecase.user.SendFcmTokenUsecase
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import javax.inject.Singleton
import rx.Completable
import rx.schedulers.Schedulers

@Singleton
class PushManager @Inject constructor(
    context: Context,
    private val sendFcmTokenUsecase: SendFcmTokenUsecase,
) : BasePushManager(context, R.raw.push_settings) {

    companion object {
        private const val TAG = "PushManager"
    }

    fun processToken(token: String) {
        val logger = Logger
        val debugPriority = Logger.Priority.DEBUG
        if (debugPriority >= logger.minPriority) {
            logger.log(debugPriority, TAG, "processToken(): ${token.maskMiddle()}", null)
        }
        registerToken(token)
        sendFcmTokenUsecase.execute(token)
            .doOnCompleted {
                val infoPriority = Logger.Priority.INFO
                if (infoPriority >= Logger.minPriority) {
                    Logger.log(infoPriority, TAG, "register(): fcmToken sent successfully", null)
                }
                // The flag is set only after the backend send completes, so a failed send leaves
                // it unchanged.
                Preferences.isFcmPushesRegistered = true
            }
            .doOnError { exception ->
                val warningPriority = Logger.Priority.WARNING
                // The error is logged, then onErrorComplete turns it into completion, so the bare
                // subscribe() never receives it.
                if (warningPriority >= Logger.minPriority) {
                    Logger.log(warningPriority, TAG, "register(): fcmToken not registered: ${exception.message}", null)
                }
            }
            .onErrorComplete()
            .subscribe()
    }

    fun register() {
        // Only a success listener is attached. If fetching the token fails, nothing is sent.
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            processToken(it)
        }
    }

    fun unregister() {
        // Does nothing unless a send has succeeded. The flag is cleared before deletion, so it
        // stays false even if deletion fails.
        if (Preferences.isFcmPushesRegistered) {
            Preferences.isFcmPushesRegistered = false
            Completable
                .fromAction {
                    // Runs on the io scheduler. The returned task is not awaited.
                    FirebaseMessaging.getInstance().deleteToken()
                }
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        }
    }
}
