/*
 * Checks how Property normalises event values and how ScreenTracker records the current screen.
 * ScreenTracker is shared state, so the second test's steps depend on their order: the screen
 * tracked while enabled stays current through a call made while disabled, and re-enabling before
 * the next call lets that call record again.
 */
package com.lanvivan.analytics

import com.lanvivan.analytics.model.Property
import com.lanvivan.analytics.tracker.ScreenTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsParamsTest {

    @Test
    fun eventPropertiesAreNormalised() {
        // putLowerCase turns "Book Card" into "book card", and the second object_id put, with
        // null, removes the value put just before it.
        val props = Property()
            .putLowerCase("screen", "Book Card")
            .put("user_upload", true)
            .put("object_id", "A1")
            .put("object_id", null)
        assertEquals("book card", props.getStringOrNull("screen"))
        assertEquals("booleans go as strings", "true", props.get("user_upload"))
        assertFalse("a null value removes the key", props.has("object_id"))
        assertNull(props.getStringOrNull("missing"))
    }

    @Test
    fun screensAreTrackedOnlyWhileEnabled() {
        ScreenTracker.trackScreen("book", "uuid-1")
        assertEquals("uuid-1", ScreenTracker.currentScreen?.id)

        ScreenTracker.setEnabled(false)
        ScreenTracker.trackScreen("settings", null)
        ScreenTracker.setEnabled(true)
        assertEquals("a disabled tracker keeps the previous screen", "book", ScreenTracker.currentScreen?.screen)

        // Tracked with an empty id, which the tracker records as no id at all.
        ScreenTracker.trackScreen("main", "")
        assertNull("an empty id is sent as none", ScreenTracker.currentScreen?.id)
        // Right after main was tracked, observeScreenShown for main emits true as its first value.
        assertEquals(true, ScreenTracker.observeScreenShown("main").toBlocking().first())
    }
}
