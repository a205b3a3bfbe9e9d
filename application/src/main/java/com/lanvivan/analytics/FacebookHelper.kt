/*
 * Sends events to Facebook App Events through one AppEventsLogger created in the constructor,
 * initializing the Facebook SDK first if it has not been. Plain events go through trackEvent,
 * which also writes the name to the app Logger. A purchase is logged with amount and currency when
 * both are present. When either is missing, it is logged as a plain purchased event with the same
 * content-type bundle.
 */
package com.lanvivan.analytics

import android.content.Context
import android.os.Bundle
import com.lanvivan.analytics.model.LogLevel
import com.lanvivan.common.logger.Logger
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class FacebookHelper(context: Context, logLevel: LogLevel) {

    /**
     * Only LogLevel.INFO raises app log lines to INFO; otherwise they are written at DEBUG.
     */
    private val verboseLogging = logLevel == LogLevel.INFO

    private val eventsLogger: AppEventsLogger

    init {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context)
        }
        eventsLogger = AppEventsLogger.newLogger(context)
    }

    fun trackEvent(eventName: String) {
        eventsLogger.logEvent(eventName)
        val priority = if (verboseLogging) Logger.Priority.INFO else Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, eventName, null)
        }
    }

    fun trackInstall() {
        trackEvent("Install")
    }

    fun trackAuthentication() {
        trackEvent("Authentication successful")
    }

    fun trackPurchase(subscriptionType: String, price: Int?, currency: String?) {
        val bundle = Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, subscriptionType)
        }
        if (price != null && currency != null) {
            // Example: price 499 with currency "USD" is logged as 4.99 USD. Currency.getInstance
            // throws IllegalArgumentException for a code that is not a known ISO 4217 currency.
            eventsLogger.logPurchase(
                BigDecimal(price / 100.0), // price comes in cents
                Currency.getInstance(currency), bundle
            )
        } else {
            val warning = Logger.Priority.WARNING
            if (warning >= Logger.minPriority) {
                Logger.log(warning, TAG, "trackPurchase(): price or currency is null", null)
            }
            eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, bundle)
        }
        val priority = if (verboseLogging) Logger.Priority.INFO else Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                TAG,
                "trackPurchase(): subscriptionType = $subscriptionType, price = $price, currency = $currency",
                null
            )
        }
    }

    companion object {
        private const val TAG = "facebook_log"
    }
}
