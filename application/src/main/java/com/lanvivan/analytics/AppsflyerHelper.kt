/*
 * Sets up the AppsFlyer SDK once in the constructor, then sends named events and the customer id
 * to it. The constructor attaches the Braze device id as additional data, registers a conversion
 * listener, sets the SDK log level and starts tracking. Every event method goes through
 * trackEvent, which logs to AppsFlyer and echoes the event to the app Logger. The initialized flag
 * is the only mutable state.
 */
package com.lanvivan.analytics

import android.app.Application
import android.content.Context
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.lanvivan.analytics.model.LogLevel
import com.lanvivan.common.logger.Logger

class AppsflyerHelper(
    private val context: Context,
    appId: String,
    brazeDeviceId: String,
    logLevel: LogLevel
) {

    /**
     * Only LogLevel.INFO turns on verbose output, meaning SDK logging at DEBUG and app log lines
     * at INFO; any other level gives SDK logging NONE and app lines at DEBUG, which are dropped
     * when Logger.minPriority is above DEBUG.
     */
    private val verboseLogging = logLevel == LogLevel.INFO

    private var initialized = false
    private val appsFlyerLib: AppsFlyerLib

    init {
        val logLevel = if (verboseLogging) AFLogger.LogLevel.DEBUG else AFLogger.LogLevel.NONE
        appsFlyerLib = AppsFlyerLib.getInstance().apply {
            setAdditionalData(mapOf("brazeCustomerId" to brazeDeviceId))
            init(appId, createConversionListener(), context)
            setLogLevel(logLevel)
            // The cast needs the context to be an Application instance; any other Context throws
            // ClassCastException here, during construction.
            start(context as Application)
        }
    }

    private fun createConversionListener(): AppsFlyerConversionListener {
        return object : AppsFlyerConversionListener {
            /**
             * All four callbacks are empty, so conversion and attribution results are received but
             * not used.
             */
            override fun onConversionDataSuccess(data: Map<String, Any>) {
            }

            override fun onConversionDataFail(errorMessage: String) {
            }

            override fun onAppOpenAttribution(data: Map<String, String>) {
            }

            override fun onAttributionFailure(errorMessage: String) {
            }
        }
    }

    private fun trackEvent(event: String, props: Map<String, Any> = emptyMap()) {
        appsFlyerLib.logEvent(context, event, props)
        val priority = if (verboseLogging) Logger.Priority.INFO else Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "$event: $props", null)
        }
    }

    /**
     * Never null, because a missing UID is returned as an empty string.
     */
    val appsFlyerUid: String
        get() = appsFlyerLib.getAppsFlyerUID(context).orEmpty()

    fun trackAppOpened() {
        trackEvent("app_opened")
    }

    fun trackFirstAudiobookAdded() {
        trackEvent("First audiobook added")
    }

    fun trackFirstBookAdded() {
        trackEvent("First book added")
    }

    fun trackRegistration() {
        trackEvent("Registration")
    }

    fun trackSubscription() {
        trackEvent("Subscription")
    }

    fun trackTrial() {
        trackEvent("Trial")
    }

    fun setUserId(userId: String?) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "updateMeta: userId=$userId", null)
        }

        // The customer id is set and a session logged only for the first non-null id. initialized
        // is reset by a null id, so a later id after a null is set and logged again; other later
        // ids are ignored.
        if (userId != null && !initialized) {
            appsFlyerLib.setCustomerIdAndLogSession(userId, context)
            initialized = true
        } else if (userId == null) {
            appsFlyerLib.setCustomerUserId(null)
            initialized = false
        }
    }

    companion object {
        private const val TAG = "appsflyer_log"
    }
}
