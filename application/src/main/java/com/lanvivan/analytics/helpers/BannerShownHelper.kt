/*
 * Fires banner-shown analytics whenever a ScreenTracker screen stream and a visibility flag are
 * both true: showcase screens report every topic in shownTopics, and the feed reports sourceTopic.
 * The topic fields are read only at the moment an event fires, and a null field skips it.
 */
package com.lanvivan.analytics.helpers

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.analytics.tracker.ScreenTracker
import rx.Observable
import rx.subjects.BehaviorSubject

object BannerShownHelper {
    /**
     * Has no initial value, and combineLatest waits for every source, so nothing fires before the
     * first setter call.
     */
    private val showcaseVisible = BehaviorSubject.create<Boolean>()
    private val feedVisible = BehaviorSubject.create<Boolean>()

    @Volatile
    var shownTopics: List<String>? = null
    @Volatile
    var sourceTopic: String? = null

    init {
        // Banners count as shown only while their screen is shown and the banner block is visible
        Observable.combineLatest(
            ScreenTracker.observeScreenShown("showcase", "showcase_topic"),
            showcaseVisible.asObservable()
        ) { shown, visible -> shown && visible }
            .filter { it }
            .subscribe {
                shownTopics?.forEach { topic ->
                    Analytics.trackBannerShown(Params().setBannerId(topic))
                }
            }

        Observable.combineLatest(
            ScreenTracker.observeScreenShown("feed"),
            feedVisible.asObservable()
        ) { shown, visible -> shown && visible }
            .filter { it }
            .subscribe {
                sourceTopic?.let { topic ->
                    Analytics.trackBannerShown(Params().setBannerId(topic))
                }
            }
    }

    fun setShowcaseVisible(visible: Boolean) {
        // Equal values are dropped, since re-emitting true would track the banners again; the
        // first call always passes because value starts null.
        if (showcaseVisible.value != visible) {
            showcaseVisible.onNext(visible)
        }
    }

    fun setFeedVisible(visible: Boolean) {
        if (feedVisible.value != visible) {
            feedVisible.onNext(visible)
        }
    }
}
