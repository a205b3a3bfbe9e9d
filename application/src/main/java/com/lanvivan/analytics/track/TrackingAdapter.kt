package com.lanvivan.analytics.track

import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Адаптер слушателей действий пользователя
 */
object TrackingAdapter {

    /**
     * Both are lateinit, so trackClick or trackScreen before setTrackers throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickTracker: (control: String?, objectType: String?, objectId: String?, screenParams: ScreenParams?) -> Unit
    private lateinit var screenTracker: (screen: String?, id: String?) -> Unit

    /**
     * A later call replaces both trackers, and subsequent events go to the new ones.
     */
    fun setTrackers(
        clickTracker: (control: String?, objectType: String?, objectId: String?, screenParams: ScreenParams?) -> Unit,
        screenTracker: (screen: String?, id: String?) -> Unit
    ) {
        this.clickTracker = clickTracker
        this.screenTracker = screenTracker
    }

    fun trackClick(control: String, objectType: String? = null, objectId: String? = null, screenParams: ScreenParams? = null) {
        clickTracker.invoke(control, objectType, objectId, screenParams)
    }

    fun trackScreen(screen: String, id: String? = null) {
        screenTracker.invoke(screen, id)
    }

    /** A search that found results, reported as a click on the search with the query as its id. */
    fun trackQuery(query: String) {
        trackClick("search", "query", query)
    }

}
