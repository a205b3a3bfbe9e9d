/*
 * Gives the app one entry point for analytics by turning each app-level call into calls on four
 * helpers passed in through the constructor. Most methods forward their arguments to the Amazon
 * helper alone, either unchanged or with fixed values. Launch, authentication success and
 * subscription purchase also reach Facebook. Registration, first-book milestones, app opening and
 * subscription kind reach AppsFlyer. User changes go to Amazon, AppsFlyer and Braze in that order.
 * The class keeps no state of its own, and the event flow and AppsFlyer id it exposes are read
 * straight from the helpers.
 */
package com.lanvivan.analytics

import com.lanvivan.analytics.model.NetworkAttributes
import kotlinx.coroutines.flow.SharedFlow

class AnalyticsManager(
    private val amazon: AmazonHelper,
    private val facebook: FacebookHelper,
    private val appsflyer: AppsflyerHelper,
    private val appboy: AppboyHelper,
) {

    fun trackAppLaunch(firstLaunch: Boolean, webViewVersion: String?) {
        amazon.trackAppOpened(firstLaunch, webViewVersion)
        // Every launch is reported to Amazon, but the Facebook install event is sent only when
        // firstLaunch is true.
        if (firstLaunch) {
            facebook.trackInstall()
        }
    }

    fun trackAuthStarted(authSource: String, authContext: String) {
        amazon.trackAuthenticationInitiated(authSource, authContext)
    }

    fun trackAuthSuccess(authSource: String, authContext: String) {
        amazon.trackAuthenticationSuccessful(authSource, authContext)
        // Only success also reaches Facebook; start and failure go to Amazon alone.
        facebook.trackAuthentication()
    }

    fun trackAuthError(authSource: String, authContext: String, errorMessage: String?) {
        amazon.trackAuthenticationFailed(authSource, authContext, errorMessage)
    }

    fun trackScreenView(screenName: String, screenId: String?) {
        amazon.trackScreenShown(screenName, screenId)
    }

    fun trackScreenError(screenName: String, internalMessage: String?, clientMessage: String) {
        amazon.trackErrorShown(screenName, internalMessage, clientMessage)
    }

    fun trackControlClick(
        screenName: String,
        screenUuid: String?,
        controlName: String,
        objectType: String?,
        objectId: String?
    ) {
        amazon.trackControlPressed(
            screenName = screenName,
            screenId = screenUuid,
            control = controlName,
            objectType = objectType,
            objectId = objectId
        )
    }

    fun trackSearch(searchIsEmpty: Boolean, query: String, searchContext: String) {
        amazon.trackLocalSearchResultsLoaded(searchIsEmpty, query, searchContext)
    }

    /**
     * searchIsEmpty is a String here, unlike the Boolean in trackSearch, and is passed through
     * unchanged.
     */
    fun trackSearchResult(searchIsEmpty: String, query: String, searchType: String, searchSection: String) {
        amazon.trackSearchResultsLoaded(searchIsEmpty, query, searchType, searchSection)
    }

    fun trackObjectAdded(objectType: String, objectId: String, isAutoAdded: Boolean) {
        // isUserUpload is always false here; trackBookAdded uses the same Amazon call with true
        // and object type "book".
        amazon.trackObjectAdded(objectType, objectId, isAutoAdded, false)
    }

    fun trackObjectOpened(objectType: String, objectId: String, bookshelfUuid: String) {
        amazon.trackObjectAddedToShelf(objectType, objectId, bookshelfUuid)
    }

    fun trackObjectView(context: String?, objectType: String?, objectId: String?, isTriggered: Boolean) {
        amazon.trackPushShown(context, objectType, objectId, isTriggered)
    }

    fun trackObjectAction(context: String?, objectType: String?, objectId: String?, isTriggered: Boolean) {
        amazon.trackPushOpened(context, objectType, objectId, isTriggered)
    }

    fun trackRegistration() {
        appsflyer.trackRegistration()
    }

    fun trackBookAdded(bookUuid: String) {
        amazon.trackObjectAdded(objectType = "book", objectId = bookUuid, autoAdded = false, isUserUpload = true)
    }

    fun trackShelfCreated(bookshelfUuid: String) {
        amazon.trackEventWithParam("Shelf Created", "shelf_id", bookshelfUuid)
    }

    fun trackBannerShown(bannerId: String) {
        amazon.trackEventWithParam("Banner Shown", "banner_id", bannerId)
    }

    fun trackCustomEvent(data: Map<String, Any>) {
        amazon.trackReaderSettings(data)
    }

    fun trackFirstAudiobookAdded() {
        appsflyer.trackFirstAudiobookAdded()
    }

    fun trackFirstBookAdded() {
        appsflyer.trackFirstBookAdded()
    }

    fun trackContentEvent(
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
        amazon.trackContentListView(
            eventType,
            eventDatetime,
            userId,
            screen,
            screenUuid,
            listType,
            listUuid,
            listPosition,
            contentType,
            contentUuid,
            contentPosition,
        )
    }

    /**
     * price is passed to Facebook unchanged, and FacebookHelper treats it as cents, so 499 becomes
     * 4.99.
     */
    fun trackSubscriptionPurchase(
        price: Int, currency: String, subscriptionKind: String,
        subscription: Subscription?,
        data: Map<String, Any>
    ) {
        //Amazon
        amazon.logSubscriptionSuccessful(data)
        //Facebook
        facebook.trackPurchase(subscriptionKind, price, currency)
        //Appsflyer
        when (subscription) {
            // A null subscription falls to the else branch and sends no AppsFlyer event, while
            // Amazon and Facebook are still called.
            Subscription.FULL -> appsflyer.trackSubscription()
            Subscription.TRIAL -> appsflyer.trackTrial()
            else -> run { }
        }
    }

    fun trackDataEvent(data: Map<String, Any>) {
        amazon.logSubscriptionInitiated(data)
    }

    fun trackErrorEvent(data: Map<String, Any>, errorMessage: String?) {
        amazon.trackSubscriptionFailed(data, errorMessage)
    }

    fun trackTopicSelected(screenName: String, uuids: List<String>, topicId: String?) {
        amazon.trackRecommendationsShown(screenName, uuids, topicId)
    }

    fun setUserId(userId: String?) {
        // AppsFlyer keeps only the first non-null id until a null arrives, and Braze ignores null,
        // so a null id clears the AppsFlyer customer id but leaves the Braze user as it was.
        amazon.refreshGlobalAttributes()
        appsflyer.setUserId(userId)
        appboy.setUser(userId)
    }

    fun resetAnalytics() {
        // Unlike setUserId, only the Amazon attributes are refreshed; AppsFlyer and Braze keep
        // their user.
        amazon.refreshGlobalAttributes()
    }

    fun trackNetworkAttributes(attributes: NetworkAttributes) {
        amazon.updateNetworkAttributes(attributes)
    }

    /**
     * Each of the three flush methods makes exactly one Amazon call: pauseSession, resumeSession
     * and resetEventLog respectively.
     */
    fun flushCache() {
        amazon.pauseSession()
    }

    fun flushPending() {
        amazon.resumeSession()
    }

    fun flushEvents() {
        amazon.resetEventLog()
    }

    fun trackAppOpened() {
        appsflyer.trackAppOpened()
    }

    val eventFlow: SharedFlow<Any?>
        get() = amazon.eventFlow

    /**
     * Never null, because AppsflyerHelper returns an empty string when the SDK has no UID.
     */
    val appsFlyerUid: String
        get() = appsflyer.appsFlyerUid

    /**
     * Only these two kinds map to AppsFlyer events, Subscription and Trial.
     */
    enum class Subscription {
        FULL,
        TRIAL,
    }
}
