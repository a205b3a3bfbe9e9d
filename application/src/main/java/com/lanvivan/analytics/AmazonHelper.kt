/*
 * Sends app analytics events to Amazon Pinpoint and can keep an in-memory debug list of recent
 * events. The constructor starts a dedicated handler thread, sets up AWSMobileClient and a
 * PinpointManager for one app id in us-east-1, and sets global attributes that Pinpoint adds to
 * later events. Each public track or log method builds a Property and passes it to postEvent.
 * postEvent records the event, adds it to the debug list and writes a log line, all on the handler
 * thread. That thread is the only one that touches eventLog and eventCounter.
 * refreshGlobalAttributes, updateNetworkAttributes and the session methods call the Pinpoint
 * clients directly on the caller's thread.
 */
package com.lanvivan.analytics

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.StringRes
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient
import com.amazonaws.mobileconnectors.pinpoint.analytics.SessionClient
import com.lanvivan.analytics.model.GlobalAttributes
import com.lanvivan.analytics.model.LogLevel
import com.lanvivan.analytics.model.NetworkAttributes
import com.lanvivan.analytics.model.Property
import com.lanvivan.common.android.getSimOperatorName
import com.lanvivan.common.logger.Logger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONObject

/**
 * emitDebugEvents is fixed at construction. ignoreContentListViewDebugEvents is asked again for
 * every event, so its answer can change while the app runs.
 */
class AmazonHelper(
    context: Context,
    logLevel: LogLevel,
    @StringRes appIdRes: Int,
    isPhone: Boolean,
    private val globalAttributesFactory: (Context) -> GlobalAttributes,
    private val emitDebugEvents: Boolean,
    private val ignoreContentListViewDebugEvents: () -> Boolean,
) {

    /**
     * With replay = 1 and DROP_OLDEST, tryEmit always succeeds without suspending, and a new
     * collector gets the latest snapshot of the log at once.
     */
    private val mutableEventFlow = MutableSharedFlow<List<String>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * A read-only view for collectors; only this class emits.
     */
    val eventFlow = mutableEventFlow as SharedFlow<List<String>>

    /**
     * Kept as the application context, which is what globalAttributesFactory receives on every
     * refresh.
     */
    private val appContext = context.applicationContext

    /**
     * Decides whether each event's log line uses INFO or DEBUG priority.
     */
    private val isInfoLevel = logLevel == LogLevel.INFO

    private val handler: Handler
    /**
     * All three clients are assigned once in init. analyticsClient and sessionClient both come
     * from this manager.
     */
    private val pinpointManager: PinpointManager
    private val analyticsClient: AnalyticsClient
    private val sessionClient: SessionClient

    /**
     * Touched by addToLog and resetEventLog, both on the handler thread.
     */
    private val eventLog = mutableListOf<String>()
    /**
     * Numbers the debug entries. resetEventLog sets it back to 0, so the first entry after a reset
     * is "1.".
     */
    private var eventCounter = 0

    init {
        // Posted events run on this one thread in the order they were posted, so recording and the
        // debug log follow call order.
        val handlerThread = HandlerThread("amazon_log").apply { start() }
        handler = Handler(handlerThread.looper)

        // The configuration names the Pinpoint project by the app id that the resources hold.
        val awsConfig = AWSConfiguration(
            JSONObject().put(
                "PinpointAnalytics",
                JSONObject().put("Default", JSONObject().put("AppId", context.getString(appIdRes)).put("Region", "us-east-1")),
            ),
        )
        // A successful result is ignored, and errors are only logged. The Pinpoint setup below
        // goes ahead right away, without waiting for this callback.
        AWSMobileClient.getInstance().initialize(context, awsConfig, object : Callback<UserStateDetails> {
            override fun onResult(result: UserStateDetails?) = Unit
            override fun onError(ex: Exception) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "amazon_log", "Initialization error.", ex)
                }
            }
        })

        // Uses the same AWSMobileClient instance as the credentials provider, together with the
        // configuration built above.
        val pinpointConfig = PinpointConfiguration(context, AWSMobileClient.getInstance(), awsConfig)
        pinpointManager = PinpointManager(pinpointConfig)
        analyticsClient = pinpointManager.analyticsClient
        sessionClient = pinpointManager.sessionClient

        // This must run after analyticsClient is assigned, because updateMetaAttributes writes
        // into it.
        applyGlobalAttributes()

        // These two attributes are set only here, not in applyGlobalAttributes, so later refreshes
        // keep the device type and carrier read at construction.
        analyticsClient.addGlobalAttribute("is_phone", isPhone.toString())
        analyticsClient.addGlobalAttribute("carrier", getSimOperatorName(context))
    }

    /**
     * Runs only on the handler thread, from postEvent. Skipped "Content List View" events do not
     * advance the counter. Example: the third kept "Screen Shown" event becomes "3. Screen Shown:
     * " plus the props text.
     */
    private fun addToLog(eventName: String, props: Property) {
        if (ignoreContentListViewDebugEvents() && eventName == "Content List View") {
            return
        }

        eventCounter++
        val newEvent = "$eventCounter. $eventName: $props".replace(' ', NBSP)
        eventLog.add(newEvent)

        // Only the latest 30 entries are kept for the debug event flow
        if (eventLog.size > 30) {
            // Each call adds one entry, so removing index 0 once keeps the list at 30. On the 31st
            // event, the entry numbered 1 is dropped.
            eventLog.removeAt(0)
        }

        // Emits a copy, so collectors never see the list change after they receive it.
        mutableEventFlow.tryEmit(eventLog.toList())
    }

    /**
     * Runs from init, trackAppOpened and refreshGlobalAttributes. It calls the factory each time,
     * so changed user data is picked up.
     */
    private fun applyGlobalAttributes() {
        val globalAttributes = globalAttributesFactory(appContext)
        updateMetaAttributes(globalAttributes)
    }

    /**
     * Writes the six user-level attributes on the caller's thread. Experiment groups are stored as
     * their toString text.
     */
    private fun updateMetaAttributes(globalAttributes: GlobalAttributes) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "amazon_log", "update meta attributes", null)
        }
        with(analyticsClient) {
            addGlobalAttribute("user_id", globalAttributes.userId)
            addGlobalAttribute("subscription_levels", globalAttributes.subscriptionLevels)
            addGlobalAttribute("library_lang", globalAttributes.libraryLang)
            addGlobalAttribute("subscription_country", globalAttributes.subscriptionCountry)
            addGlobalAttribute("first_time", globalAttributes.firstTime)
            addGlobalAttribute("experiment_groups", globalAttributes.experimentGroups.toString())
        }
    }

    /**
     * Each value is turned into text with toString, so an Int 5 is stored as "5", and then written
     * through putLowerCase.
     */
    private fun Property.putAllEntries(data: Map<String, Any>) = apply {
        for ((name, value) in data) {
            putLowerCase(name, value.toString())
        }
    }

    /**
     * Only building the Property happens on the caller's thread. Creating, recording, the debug
     * entry and the log line all run later on the handler thread, in that order.
     */
    private fun postEvent(eventName: String, props: Property) {
        val analyticsClient = this.analyticsClient
        handler.post {
            val event = analyticsClient.createEvent(eventName).apply {
                for (name in props.keys()) {
                    // Copies every property key into an event attribute. The value is the
                    // property's string form, or null.
                    addAttribute(name!!, props.getStringOrNull(name))
                }
            }
            analyticsClient.recordEvent(event)

            if (emitDebugEvents) {
                addToLog(eventName, props)
            }
            if (isInfoLevel) {
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "amazon_log", "$eventName: $props", null)
                }
            } else {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "amazon_log", "$eventName: $props", null)
                }
            }
        }
    }

    /**
     * Rebuilds the global attributes on the caller's thread, not the handler thread.
     */
    fun refreshGlobalAttributes() = applyGlobalAttributes()

    /**
     * isOnline is stored as the text "true" or "false". These four attributes are set only when
     * this is called.
     */
    fun updateNetworkAttributes(attributes: NetworkAttributes) = with(analyticsClient) {
        addGlobalAttribute("connection", attributes.connection)
        addGlobalAttribute("online", attributes.isOnline.toString())
        addGlobalAttribute("radio", attributes.radio)
        addGlobalAttribute("ip", attributes.ip)
    }

    /**
     * After pausing the session, submitEvents sends the events queued so far to Pinpoint.
     */
    fun pauseSession() {
        sessionClient.pauseSession()
        analyticsClient.submitEvents()
    }

    fun resumeSession() {
        sessionClient.resumeSession()
    }

    /**
     * Posted to the handler, so the clear comes after any events posted earlier and never runs at
     * the same time as addToLog. Emitting the empty list lets collectors clear their view.
     */
    fun resetEventLog() {
        handler.post {
            eventCounter = 0
            eventLog.clear()

            mutableEventFlow.tryEmit(eventLog.toList())
        }
    }

    /**
     * Records an event with one attribute, whose value may be null.
     */
    fun trackEventWithParam(eventName: String, paramName: String, paramValue: String?) {
        postEvent(eventName, Property().put(paramName, paramValue))
    }

    /**
     * Refreshes global attributes first, so "App Opened" carries current values. The webview
     * attribute is left out when the version is null.
     */
    fun trackAppOpened(isFirstTime: Boolean, webViewVersion: String?) {
        applyGlobalAttributes()
        val props = Property()
            .put("first_time", isFirstTime)
        if (webViewVersion != null) {
            props.put("webview", webViewVersion)
        }
        postEvent("App Opened", props)
    }

    /**
     * source and context go through putLowerCase. reason is stored as given and may be null.
     */
    fun trackAuthenticationFailed(source: String, context: String, reason: String?) {
        postEvent(
            "Authentication Failed",
            Property()
                .putLowerCase("source", source)
                .putLowerCase("context", context)
                .put("reason", reason)
        )
    }

    fun trackAuthenticationInitiated(source: String, context: String) {
        postEvent(
            "Authentication Initiated",
            Property()
                .putLowerCase("source", source)
                .putLowerCase("context", context)
        )
    }

    fun trackAuthenticationSuccessful(source: String, context: String) {
        postEvent(
            "Authentication Successful",
            Property()
                .putLowerCase("source", source)
                .putLowerCase("context", context)
        )
    }

    fun trackObjectAddedToShelf(objectType: String, objectId: String, shelfUuid: String) {
        postEvent(
            "Object Added To Shelf",
            Property()
                .put("object_type", objectType)
                .put("object_id", objectId)
                .put("shelf_id", shelfUuid)
        )
    }

    /**
     * Each map entry becomes one property through putLowerCase.
     */
    fun trackReaderSettings(data: Map<String, Any>) {
        postEvent("Reader Settings", Property().putAllEntries(data))
    }

    /**
     * This is the only event that addToLog may skip. Even when ignoreContentListViewDebugEvents
     * returns true, it is still recorded to Pinpoint and logged.
     */
    fun trackContentListView(
        eventType: String,
        eventDatetime: String,
        userId: String,
        screen: String,
        screenUuid: String?,
        listType: String?,
        listUuid: String?,
        listPosition: String?,
        contentType: String,
        contentUuid: String,
        contentPosition: String,
    ) {
        postEvent(
            "Content List View",
            Property()
                .put("event_type", eventType)
                .put("event_datetime", eventDatetime)
                .put("user_id", userId)
                .put("screen", screen)
                .put("screen_uuid", screenUuid)
                .put("list_type", listType)
                .put("list_uuid", listUuid)
                .put("list_position", listPosition)
                .put("content_type", contentType)
                .put("content_uuid", contentUuid)
                .put("content_position", contentPosition)
        )
    }

    /**
     * screen, screen_id and control go through putLowerCase, and screenId may be null. The object
     * fields are stored as given.
     */
    fun trackControlPressed(
        screenName: String,
        control: String,
        objectType: String?,
        objectId: String?,
        screenId: String?,
    ) {
        postEvent(
            "Control Pressed",
            Property()
                .putLowerCase("screen", screenName)
                .putLowerCase("screen_id", screenId)
                .putLowerCase("control", control)
                .put("object_type", objectType)
                .put("object_id", objectId)
        )
    }

    fun trackErrorShown(
        screenName: String,
        internalMessage: String?,
        clientMessage: String?,
    ) {
        postEvent(
            "Error Shown",
            Property()
                .put("screen", screenName)
                .put("internal_message", internalMessage)
                .put("client_message", clientMessage)
        )
    }

    /**
     * Here "empty" is a Boolean put as is. In trackSearchResultsLoaded it is a String that goes
     * through putLowerCase.
     */
    fun trackLocalSearchResultsLoaded(isEmpty: Boolean, query: String?, searchContext: String) {
        postEvent(
            "Local Search Results Loaded",
            Property()
                .put("empty", isEmpty)
                .put("query", query)
                .putLowerCase("context", searchContext)
        )
    }

    fun trackObjectAdded(objectType: String, objectId: String, autoAdded: Boolean, isUserUpload: Boolean) {
        postEvent(
            "Object Added",
            Property()
                .put("object_type", objectType)
                .put("object_id", objectId)
                .put("user_upload", isUserUpload)
                .put("auto", autoAdded)
        )
    }

    /**
     * Stores context under the key "type" and lower-cases it along with object_type. Push Shown
     * below uses the same keys.
     */
    fun trackPushOpened(context: String?, objectType: String?, objectId: String?, isTriggered: Boolean) {
        postEvent(
            "Push Opened",
            Property()
                .putLowerCase("type", context)
                .putLowerCase("object_type", objectType)
                .put("object_id", objectId)
                .put("triggered", isTriggered)
        )
    }

    fun trackPushShown(context: String?, objectType: String?, objectId: String?, isTriggered: Boolean) {
        postEvent(
            "Push Shown",
            Property()
                .putLowerCase("type", context)
                .putLowerCase("object_type", objectType)
                .put("object_id", objectId)
                .put("triggered", isTriggered)
        )
    }

    /**
     * The book ids are stored through putArray as one list attribute.
     */
    fun trackRecommendationsShown(screenName: String, booksUuids: List<String>, sliderId: String?) {
        postEvent(
            "Recommendations Shown",
            Property()
                .put("screen", screenName)
                .putArray("books", booksUuids)
                .put("id", sliderId)
        )
    }

    fun trackScreenShown(screenName: String, screenId: String?) {
        postEvent(
            "Screen Shown",
            Property()
                .putLowerCase("screen", screenName)
                .put("id", screenId)
        )
    }

    /**
     * isEmpty arrives as a String and goes through putLowerCase like the search type and section.
     * The query is stored as given.
     */
    fun trackSearchResultsLoaded(
        isEmpty: String,
        query: String?,
        searchType: String,
        searchSection: String,
    ) {
        postEvent(
            "Search Results Loaded",
            Property()
                .putLowerCase("empty", isEmpty)
                .putLowerCase("search_type", searchType)
                .putLowerCase("search_section", searchSection)
                .put("query", query)
        )
    }

    /**
     * The map entries are written first, then reason is added with put.
     */
    fun trackSubscriptionFailed(data: Map<String, Any>, reason: String?) {
        postEvent("Subscription Failed", Property().putAllEntries(data).put("reason", reason))
    }

    /**
     * Despite the log prefix, this records a Pinpoint event through postEvent, just like the track
     * methods.
     */
    fun logSubscriptionInitiated(data: Map<String, Any>) {
        postEvent("Subscription Initiated", Property().putAllEntries(data))
    }

    fun logSubscriptionSuccessful(data: Map<String, Any>) {
        postEvent("Subscription Successful", Property().putAllEntries(data))
    }

    companion object {

        /**
         * Replaces ordinary spaces in debug log entries.
         */
        private const val NBSP = '\u00A0'
    }
}
