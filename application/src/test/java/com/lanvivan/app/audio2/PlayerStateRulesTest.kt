/*
 * Robolectric tests of the audio player's metadata extensions and custom-action helpers.
 * MediaMetadataCompat objects are built with a track number and a total, and the first and last
 * checks are read off them. A PlaybackStateCompat carries timer and speed custom actions, and the
 * speed is read back from it. The fromBundle parsers are checked for round-tripping and for
 * rejecting extras that belong to another action.
 */
package com.lanvivan.app.audio2

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.lanvivan.app.audio2.common.CustomActions
import com.lanvivan.app.audio2.utils.getActionSpeed
import com.lanvivan.app.audio2.utils.isEmpty
import com.lanvivan.app.audio2.utils.isTrackFirst
import com.lanvivan.app.audio2.utils.isTrackLast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerStateRulesTest {

    /**
     * Track numbers are zero-based here: of 3 tracks, 0 is first and 2 is last, as the asserts
     * below require. A middle track such as 1 is neither.
     */
    private fun chapter(number: Long, of: Long) = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "book/$number")
        .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, number)
        .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, of)
        .build()

    @Test
    fun chapterPositionDecidesWhichSkipsAreOpen() {
        assertTrue(chapter(0, 3).isTrackFirst())
        assertFalse(chapter(0, 3).isTrackLast())
        assertFalse(chapter(1, 3).isTrackFirst())
        assertFalse(chapter(1, 3).isTrackLast())
        assertTrue(chapter(2, 3).isTrackLast())
        // Nothing playing counts as both ends, so neither skip is offered.
        val nothing = MediaMetadataCompat.Builder().build()
        assertTrue(nothing.isEmpty())
        assertTrue(nothing.isTrackFirst() && nothing.isTrackLast())
    }

    @Test
    fun speedAndTimerTravelAsCustomActions() {
        // The timer action is added before the speed action, so getActionSpeed must find the speed
        // among other actions rather than take the first one.
        val state = PlaybackStateCompat.Builder()
            .addCustomAction(CustomActions.Timer.Default.toCustomAction())
            .addCustomAction(CustomActions.Speed(1.5f).toCustomAction())
            .build()
        assertEquals(1.5f, state.getActionSpeed().speed)

        val timer = CustomActions.Timer(60_000L)
        // A 60,000 ms timer must equal the timer rebuilt from its own action key and extras, which
        // relies on Timer's equality covering its duration.
        assertEquals(timer, CustomActions.Timer.fromBundle(timer.actionKey, timer.extras))
        // Extras are read only under their own action.
        assertThrows<IllegalArgumentException> { CustomActions.Speed.fromBundle(timer.actionKey, timer.extras) }
        // Timer extras are also rejected under this literal action string, not only under the
        // timer's own key.
        assertThrows<IllegalArgumentException> { CustomActions.Speed.fromBundle("com.lanvivan.action.SPEED", timer.extras) }
        // A state with no custom actions makes getActionSpeed throw IllegalStateException rather
        // than return a default speed.
        assertThrows<IllegalStateException> { PlaybackStateCompat.Builder().build().getActionSpeed() }
    }

    /**
     * Runs the block and passes only if it throws a T. A different throwable fails with both class
     * names, and a normal return fails with "nothing thrown". The inline reified type is what
     * makes the e is T check possible.
     */
    private inline fun <reified T : Throwable> assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            assertTrue("${e.javaClass} is not ${T::class.java}", e is T)
            return
        }
        throw AssertionError("nothing thrown")
    }
}
