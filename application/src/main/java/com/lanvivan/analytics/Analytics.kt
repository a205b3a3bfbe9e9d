package com.lanvivan.analytics

import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.analytics.model.ControlParams
import com.lanvivan.analytics.model.ErrorParams
import com.lanvivan.analytics.model.Params
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.analytics.tracker.ScreenTracker
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.utils.analytics.objectType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The app's entry to analytics: screens, controls, errors and events are turned into the calls of
 * AnalyticsManager, which hands them to the SDK helpers. Events sent before the manager is set
 * (init) are dropped.
 */
class Analytics private constructor() : com.lanvivan.domain.utils.analytics.Analytics {

    enum class AuthSource(val value: String) {
        EMAIL("email"), FACEBOOK("facebook"), GOOGLE("google"), APPLE("apple"), TELENOR("telenor"),
        TELENOR_BULGARIA("telenor_bulgaria"), TELENOR_MONTENEGRO("telenor_montenegro"), TELMORE("telmore"),
        VODAFONE("vodafone"), MTN_GHANA("mtn_ghana"), YETTEL_HUNGARY("yettel_hungary"),
    }

    enum class AuthContext(val value: String) { LOGIN("login"), FRIEND_FINDER("friend_finder") }

    enum class PaymentMethod(val value: String) {
        CARD("card"), IN_APP("in_app"), TRIAL("trial"), TRIAL_IN_APP("trial_in_app"), MEGAFON_SCHOOL("megafon_school"),
    }

    enum class SearchIsEmpty(val value: String) {
        TRUE("true"), FALSE("false");

        companion object {
            fun fromEmpty(isEmpty: Boolean) = if (isEmpty) TRUE else FALSE

            /** A section with more pages to load is not empty. */
            fun fromEmptyAndHasMore(isEmpty: Boolean, hasMore: Boolean) = fromEmpty(isEmpty && !hasMore)
        }
    }

    enum class SearchType(val value: String) { SEARCH("search"), SUGGEST("suggest") }

    enum class SearchSection(val value: String) {
        ALL("all"), BOOKS("books"), AUDIOBOOKS("audiobooks"), COMICBOOKS("comics"), SERIES("series"),
        AUTHORS("authors"), SHELVES("shelves"), USERS("users"),
    }

    enum class SearchContext(val value: String) { BOOK_MARKERS("book_markers") }

    fun track(params: Params) = Companion.track(params)

    override fun trackBookAddedToBookshelf(book: IBook, isAutoAdded: Boolean) {
        manager?.trackObjectAdded(book.objectType(), book.uuid, isAutoAdded)
    }

    /**
     * The domain calls this when a book is posted to a shelf.
     */
    override fun trackBookRemovedFromBookshelf(book: IBook, bookshelfUuid: String) {
        manager?.trackObjectOpened(book.objectType(), book.uuid, bookshelfUuid)
    }

    /**
     * The domain calls this when a shelf is created.
     */
    override fun trackBookshelfDeleted(bookshelfUuid: String) {
        manager?.trackShelfCreated(bookshelfUuid)
    }

    /**
     * A push that was shown to the user.
     */
    fun trackPush(params: Params) {
        params.getPush()?.let { manager?.trackObjectView(it.context, it.objectType?.name?.lowercase(), it.objectId, it.isTriggered) }
    }

    companion object {
        private val shared = Analytics()

        @Volatile
        private var manager: AnalyticsManager? = null

        @JvmStatic
        val instance: Analytics
            @JvmName("sharedInstance") get() = shared

        @JvmStatic
        fun getInstance(): Analytics = shared

        /**
         * Called once at the application's start with the manager of the application component.
         */
        @JvmStatic
        fun init(analyticsManager: AnalyticsManager) {
            manager = analyticsManager
        }

        @JvmStatic
        fun trackScreen(params: ScreenParams) {
            manager?.trackScreenView(params.screen, params.id)
        }

        @JvmStatic
        fun trackControl(params: ControlParams) {
            manager?.trackControlClick(params.screenParams?.screen ?: "", params.screenParams?.id, params.controlName,
                params.objectType, params.objectId)
        }

        @JvmStatic
        fun trackError(params: ErrorParams) {
            manager?.trackScreenError(params.screenParams?.screen ?: "", params.internalMessage, params.clientMessage)
        }

        @JvmStatic
        fun trackAuthStarted(params: Params) {
            manager?.trackAuthStarted(params.authSourceValue(), params.authContextValue())
        }

        @JvmStatic
        fun trackAuthSuccess(params: Params) {
            manager?.trackAuthSuccess(params.authSourceValue(), params.authContextValue())
        }

        @JvmStatic
        fun trackAuthError(params: Params) {
            manager?.trackAuthError(params.authSourceValue(), params.authContextValue(), params.getErrorMessage())
        }

        @JvmStatic
        fun trackPushOpened(params: Params) {
            params.getPush()?.let { manager?.trackObjectAction(it.context, it.objectType?.name?.lowercase(), it.objectId, it.isTriggered) }
        }

        @JvmStatic
        fun trackBannerShown(params: Params) {
            params.getBannerId()?.let { manager?.trackBannerShown(it) }
        }

        @JvmStatic
        fun trackBooksShown(params: Params) {
            val uuids = params.getUuids()?.map { it.toString() } ?: return
            manager?.trackTopicSelected(ScreenTracker.currentScreen?.screen ?: "", uuids, params.getTopicId())
        }

        @JvmStatic
        fun trackContentListView(model: ContentListViewModel) {
            val time = timestampFormat().format(Date())
            model.contentModelList.forEach {
                manager?.trackContentEvent("content_list_view", time, userId ?: "", model.screen, model.screenUuid,
                    model.listType, model.listUuid, model.listPosition?.toString(), it.contentType, it.contentUuid,
                    it.contentPosition.toString())
            }
        }

        @JvmStatic
        fun setUserId(id: String?) {
            userId = id
            manager?.setUserId(id)
        }

        @JvmStatic
        fun trackLaunch() {
            manager?.trackAppOpened()
        }

        @JvmStatic
        fun onActivityResume() {
            manager?.flushPending()
        }

        @JvmStatic
        fun onActivityPause() {
            manager?.flushCache()
        }

        /**
         * An event told by the values that are set: a push is an opened push, a search section a
         * search result, a search context a local search, a payment its start, a book uuid an
         * uploaded book.
         */
        fun track(params: Params) {
            val manager = manager ?: return
            val section = params.getSearchSection()
            val searchContext = params.getSearchContext()
            val paymentMethod = params.getPaymentMethod()
            val bookUuid = params.getBookUuid()
            when {
                params.getPush() != null -> trackPushOpened(params)
                section != null -> manager.trackSearchResult(
                    (params.getSearchIsEmpty() ?: SearchIsEmpty.FALSE).value, params.getQuery() ?: "",
                    params.getSearchType()?.value ?: SearchType.SEARCH.value, section.value)
                searchContext != null -> manager.trackSearch(
                    params.getSearchIsEmpty() == SearchIsEmpty.TRUE, params.getQuery() ?: "", searchContext.value)
                paymentMethod != null -> manager.trackDataEvent(
                    params.getAnalyticsRaw().orEmpty().entries.associate { (key, value) -> key.toString() to (value ?: "") } +
                        ("payment_method" to paymentMethod.value))
                bookUuid != null -> manager.trackBookAdded(bookUuid)
            }
        }

        private var userId: String? = null

        private fun Params.authSourceValue() = (getAuthSource() ?: AuthSource.EMAIL).value

        private fun Params.authContextValue() = (getAuthContext() ?: AuthContext.LOGIN).value

        private fun timestampFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
}
