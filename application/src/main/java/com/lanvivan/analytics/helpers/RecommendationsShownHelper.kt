/*
 * Sends book-shown analytics in two modes chosen by firstShowPending. While it is true, every
 * bookUuids entry goes out each time a showcase screen is shown with the block visible. Once it is
 * false, trackBookShown sends only pendingBook's uuid, gated by canSend. Both events use
 * sourceName as the topic id, and all state comes in through the setters.
 */
package com.lanvivan.analytics.helpers

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.analytics.tracker.ScreenTracker
import com.lanvivan.domain.model.IBook
import rx.Observable
import rx.subjects.BehaviorSubject

object RecommendationsShownHelper {
    private val visibleSubject = BehaviorSubject.create<Boolean>()

    @Volatile
    private var bookUuids: List<String>? = null
    @Volatile
    private var sourceName: String? = null
    /**
     * Only first is read, for its uuid.
     */
    private var pendingBook: Pair<IBook, *>? = null
    private var firstShowPending: Boolean = true
    private var canSend: Boolean = true

    init {
        Observable.combineLatest(
            ScreenTracker.observeScreenShown("showcase", "showcase_topic"),
            visibleSubject.asObservable()
        ) { shown, visible -> shown && visible }
            .filter { it }
            .subscribe {
                flushBooksShown()
            }
    }

    private fun flushBooksShown() {
        // The local copy keeps the null check and the call on the same list if another thread
        // replaces the field.
        val uuids = bookUuids
        if (uuids != null && firstShowPending) {
            Analytics.trackBooksShown(Params().setUuids(uuids).setTopicId(sourceName))
        }
    }

    fun setVisible(visible: Boolean) {
        if (visibleSubject.value != visible) {
            visibleSubject.onNext(visible)
        }
    }

    fun clear() {
        bookUuids = null
        sourceName = null
    }

    fun setBookUuids(uuids: List<String>?) {
        bookUuids = uuids
    }

    fun setPendingBook(value: Pair<IBook, *>?) {
        pendingBook = value
    }

    fun setFirstShowPending(pending: Boolean) {
        firstShowPending = pending
    }

    fun setCanSend(can: Boolean) {
        canSend = can
    }

    fun setSourceName(name: String?) {
        sourceName = name
    }

    // Sent once, until canSend is set again
    fun trackBookShown() {
        val book = pendingBook
        if (book != null && !firstShowPending && canSend) {
            Analytics.trackBooksShown(Params().setUuids(listOf(book.first.uuid)).setTopicId(sourceName))
            // Cleared only after sending, so a call with no pending book keeps the permission.
            canSend = false
        }
    }
}
