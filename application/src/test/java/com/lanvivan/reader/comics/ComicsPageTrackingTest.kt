/*
 * Drives the comics position tracker through a fake pager that keeps only the last listener it was
 * given, so the test can send positions as a pager would. Meta info is set before pages are
 * attached, with 10 as the count at which page 9 is expected to be last. Handlers are added and
 * removed in lists. Three tests hold the tracker's worker thread inside a handler with latches, so
 * that a reset or a change of handlers happens while a page is still being delivered. The last
 * test checks the reading-state handler alone.
 */
package com.lanvivan.reader.comics

import android.os.Looper
import com.lanvivan.reader.comics.feature.tracking.OnPositionChangeListener
import com.lanvivan.reader.comics.feature.tracking.PositionChangeable
import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import com.lanvivan.reader.comics.feature.tracking.PositionTracker.PositionHandler
import com.lanvivan.reader.comics.feature.tracking.handlers.ReadingStateHandler
import com.lanvivan.reader.comics.ui.ReadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Page changes of the comics reader: which reach the handlers, with which flags, and what the
 * reading state keeps.
 */
@RunWith(RobolectricTestRunner::class)
class ComicsPageTrackingTest {

    /**
     * A single-listener pager: removing forgets the listener whichever one is passed.
     */
    private class Pages : PositionChangeable {
        var listener: OnPositionChangeListener? = null
        override fun addOnPositionChangeListener(positionListener: OnPositionChangeListener) {
            listener = positionListener
        }

        override fun removeOnPositionChangeListener(positionListener: OnPositionChangeListener) {
            listener = null
        }
    }

    @Test
    fun pageChangesCarryLaunchAndLastPageAndSkipRepeats() {
        val seen = mutableListOf<Pair<Int, PositionHandler.Info>>()
        val tracker = PositionTracker()
        tracker.setComicsMetaInfo(PositionTracker.ComicsMetaInfo(false, 10, "urn"))
        tracker.addHandlers(listOf(object : PositionHandler {
            override fun onPageChanged(page: Int, info: PositionHandler.Info) {
                seen += page to info
            }

            // This handler runs on the main thread, so its calls wait until the main looper is
            // run.
            override fun runsOnMainThread() = true
        }))
        // Handlers join on the main thread, as when the reader's views are created.
        shadowOf(Looper.getMainLooper()).idle()
        val pages = Pages()
        tracker.attachPositionChangeable(pages)

        // Page 0 arrives twice and -1 once. Only the first 0 is expected to get through, followed
        // by 9.
        pages.listener!!.onPositionChanged(0, true)
        pages.listener!!.onPositionChanged(0, true)
        pages.listener!!.onPositionChanged(-1, true)
        pages.listener!!.onPositionChanged(9, false)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(0, 9), seen.map { it.first })
        // Only the first page after attaching is the launch page.
        assertEquals(true, seen[0].second.isLaunchPage)
        assertEquals(false, seen[0].second.isLastPage)
        assertEquals(false, seen[1].second.isLaunchPage)
        assertEquals(true, seen[1].second.isLastPage)
        // The false sent with page 9 is expected to come through as isConfirmed.
        assertEquals(false, seen[1].second.isConfirmed)

        // Attaching null takes the tracker's listener off the pages it held.
        tracker.attachPositionChangeable(null)
        assertEquals(null, pages.listener)
    }

    /** Handlers added right after a reset, while the tracker's thread still works through it, hear the next pages. */
    @Test
    fun handlersAddedRightAfterAResetHearTheNextPage() {
        val tracker = PositionTracker()
        val pages = Pages()
        val started = CountDownLatch(1)
        val busy = CountDownLatch(1)
        val heard = CountDownLatch(1)
        var worker: Thread? = null
        tracker.setComicsMetaInfo(PositionTracker.ComicsMetaInfo(false, 10, "urn"))
        // A handler on the tracker's thread holds that thread on the first page.
        tracker.addHandlers(listOf(object : PositionHandler {
            override fun onPageChanged(page: Int, info: PositionHandler.Info) {
                // The worker thread is kept so the test can join it later.
                worker = Thread.currentThread()
                started.countDown()
                // The worker stays blocked here until busy is counted down.
                busy.await()
            }
        }))
        tracker.attachPositionChangeable(pages)
        pages.listener!!.onPositionChanged(0, true)
        assertTrue(started.await(5, TimeUnit.SECONDS))

        // Reset and the new handler both happen while the worker is still inside the first
        // handler.
        tracker.reset()
        tracker.addHandlers(listOf(object : PositionHandler {
            override fun onPageChanged(page: Int, info: PositionHandler.Info) = heard.countDown()
        }))
        busy.countDown()
        // Waits up to five seconds for the worker thread to end. The test goes on either way.
        worker!!.join(5_000)
        // After the reset, meta info is set and the pages are attached again before the next page
        // is sent.
        tracker.setComicsMetaInfo(PositionTracker.ComicsMetaInfo(false, 10, "urn"))
        tracker.attachPositionChangeable(pages)
        pages.listener!!.onPositionChanged(3, true)

        assertTrue(heard.await(5, TimeUnit.SECONDS))
    }

    /**
     * Handlers that leave and come back while the tracker's thread is busy, as when the reader's
     * views are made again, hear the page that follows. Repeated, as a lost page depends on timing.
     */
    @Test
    fun handlersAddedRightAfterTheLastIsRemovedHearTheNextPage() = repeat(10) {
        // Each round uses a new tracker, pager and latches.
        val tracker = PositionTracker()
        val pages = Pages()
        val started = CountDownLatch(1)
        val busy = CountDownLatch(1)
        val heard = CountDownLatch(1)
        val holding = object : PositionHandler {
            override fun onPageChanged(page: Int, info: PositionHandler.Info) {
                started.countDown()
                busy.await()
            }
        }
        tracker.setComicsMetaInfo(PositionTracker.ComicsMetaInfo(false, 10, "urn"))
        tracker.addHandlers(listOf(holding))
        tracker.attachPositionChangeable(pages)
        pages.listener!!.onPositionChanged(0, true)
        assertTrue(started.await(5, TimeUnit.SECONDS))

        // The only handler is removed and a new one added while the worker is still blocked in the
        // removed one.
        tracker.removeHandlers(listOf(holding))
        tracker.addHandlers(listOf(object : PositionHandler {
            override fun onPageChanged(page: Int, info: PositionHandler.Info) = heard.countDown()
        }))
        // Page 3 is sent before the worker is freed, so it can reach the new handler only after
        // busy is counted down.
        pages.listener!!.onPositionChanged(3, true)
        busy.countDown()

        assertTrue(heard.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun readingStateKeepsOnlyConfirmedPages() {
        val readingState = ReadingState()
        val handler = ReadingStateHandler(readingState)
        // copy below changes only isConfirmed, and the other flags are left as given.
        val info = PositionHandler.Info(true, false, false, false, "urn", false)

        handler.onPageChanged(4, info)
        handler.onPageChanged(7, info.copy(isConfirmed = false))

        // The unconfirmed page 7 is not kept, so 4 stays.
        assertEquals(4, readingState.pagePosition)
    }
}
