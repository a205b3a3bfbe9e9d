/*
 * Connects the app to Amazon Pinpoint push notifications. The constructor loads an AWS
 * configuration from the given resource id, starts AWSMobileClient, builds a PinpointManager on
 * that client and keeps its NotificationClient, which registerToken then uses.
 */
package com.lanvivan.analytics

import android.content.Context
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient
import com.lanvivan.common.logger.Logger

/**
 * Инициализация и управление пушами.
 */
open class BasePushManager(context: Context, awsConfigResourceId: Int) {

    private val notificationClient: NotificationClient

    init {
        val awsConfig = AWSConfiguration(context, awsConfigResourceId)
        // initialize reports its result through the callback: success is ignored and a failure is
        // only logged at ERROR, so construction carries on either way.
        AWSMobileClient.getInstance().initialize(context, awsConfig, object : Callback<UserStateDetails> {

            override fun onResult(userStateDetails: UserStateDetails?) {
            }

            override fun onError(ex: Exception) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "Initialization error.", ex)
                }
            }
        })
        // The Pinpoint manager is built right after initialize is called, using the same client
        // singleton and configuration.
        val pushManager = PinpointManager(
            PinpointConfiguration(context, AWSMobileClient.getInstance(), awsConfig)
        )
        notificationClient = pushManager.notificationClient
    }

    /**
     * Регистрируем токен на Pinpoint.
     */
    fun registerToken(token: String) {
        notificationClient.registerDeviceToken(token)
    }

    companion object {
        private const val TAG = "PushManager"
    }
}
