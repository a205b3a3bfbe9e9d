/*
 * Robolectric tests of PendingDownloadsSet and DownloadNotificationSession. The first test
 * advances the shadowed system clock past the five-second expiry of pending chapter indexes. It
 * adds and removes indexes per audiobook and checks the per-book and global queries in a fixed
 * order, because the expiry is applied only by the per-book query. The second test feeds
 * chapter-removal transitions into the session and reads the percentage back.
 */
package com.lanvivan.app.audio2.download.tracker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadTrackingRulesTest {

    @Test
    fun pendingChaptersExpireFiveSecondsAfterTheLastAdd() {
        val pending = PendingDownloadsSet()
        pending.addPendingIndex("book", 0)
        pending.addPendingIndex("book", 1)
        assertTrue(pending.hasPendingForAudiobook("book"))
        assertFalse(pending.hasPendingForAudiobook("other"))

        // Removing one of the two indexes still leaves the audiobook pending.
        pending.removePendingIndex("book", 0)
        assertTrue(pending.hasPendingForAudiobook("book"))

        // 5,001 ms is just past the five seconds, which are counted from the last add.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5001))
        // The global check applies no expiry; the per-audiobook one does.
        assertTrue(pending.hasPendingDownloads())
        // The order matters here. This per-audiobook query applies the expiry, and only after it
        // does the global check report nothing.
        assertFalse(pending.hasPendingForAudiobook("book"))
        assertFalse(pending.hasPendingDownloads())

        // An add after the timeout drops the stale chapters instead of reviving them.
        pending.addPendingIndex("book", 3)
        ShadowSystemClock.advanceBy(Duration.ofMillis(5001))
        // This add comes 5,001 ms after index 3, so index 3 is dropped. Removing index 4 then
        // leaves nothing pending for the audiobook.
        pending.addPendingIndex("book", 4)
        pending.removePendingIndex("book", 4)
        assertFalse(pending.hasPendingForAudiobook("book"))
    }

    @Test
    fun removalProgressCountsTheFinishedShareUntilNothingIsRemoving() {
        val session = DownloadNotificationSession()
        assertNull(session.progressPercent)

        // Four chapters start removing with none finished, which gives 0%. After three of them
        // finish, 3 of 4 gives 75%.
        repeat(4) { session.updateChapterState(wasRemoving = false, isRemoving = true, isRemoved = false) }
        assertEquals(0, session.progressPercent)
        repeat(3) { session.updateChapterState(wasRemoving = true, isRemoving = false, isRemoved = true) }
        assertEquals(75, session.progressPercent)

        // The last removal ends the round, and its counters start over.
        session.updateChapterState(wasRemoving = true, isRemoving = false, isRemoved = true)
        assertNull(session.progressPercent)

        session.addAudiobook("book")
        assertTrue(session.containsAudiobook("book"))
        // reset drops the audiobooks the session tracks, so none remain active.
        session.reset()
        assertFalse(session.hasActiveAudiobooks())
    }
}
