/*
 * Keeps the showcase list and selected index in a singleton and reports a screen view for each
 * selection.
 */
package com.lanvivan.app.main

import com.lanvivan.common.nullIfEmpty
import com.lanvivan.domain.model.ShowcaseNavigation
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

object ShowcaseTracker {

    var showcases: List<ShowcaseNavigation> = listOf()
    private var position = 0
    /**
     * Seeded with 0, so subscribers get the current index at once.
     */
    private val positionSubject = BehaviorSubject.createDefault(position)

    fun observePosition(): Flowable<Int> = positionSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Defaults reuse the stored values, so a bare call repeats the current selection.
     */
    fun selectShowcase(showcases: List<ShowcaseNavigation> = ShowcaseTracker.showcases,
                       position: Int = ShowcaseTracker.position) {
        this.showcases = showcases
        this.position = position
        positionSubject.onNext(position)
        val params = showcases.nullIfEmpty()?.get(position)?.params
        if (params != null) {
            val contentType = params.contentType
            // Slug news and content type video give news_video.
            val screenId = params.slug + "_" + contentType
            trackShowcase(screenId)
        }
    }
}
