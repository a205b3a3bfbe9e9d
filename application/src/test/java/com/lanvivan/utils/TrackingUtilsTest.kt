/*
 * Checks the kind and value TrackingUtils reports for a popular search's link.
 */
package com.lanvivan.utils

import android.net.Uri
import com.lanvivan.utils.TrackingUtils.TrackingParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What a search suggestion's deep link is tracked as. */
@RunWith(RobolectricTestRunner::class)
class TrackingUtilsTest {

    private fun track(link: String) = TrackingUtils.getPopularSearchTrackingParams(Uri.parse(link))

    @Test
    fun deepLinksAreTrackedByTheirObject() {
        // book_uuid is expected to win over a plain uuid in the same link.
        assertEquals(TrackingParams("book", "b1"), track("lanvivan://book?book_uuid=b1&uuid=other"))
        // is_subtopic=true turns a topic link into a subtopic tracked by its uuid.
        assertEquals(TrackingParams("subtopic", "t1"), track("lanvivan://topic?uuid=t1&is_subtopic=true"))
        // A topic link with only a title is tracked as a suggestion by that title.
        assertEquals(TrackingParams("suggestion", "Sci-fi"), track("lanvivan://topic?title=Sci-fi"))
        assertEquals(TrackingParams("user", "u1"), track("lanvivan://user?login=u1"))
    }

    @Test
    fun otherLinksFallBackToTheWholeLink() {
        val web = "https://reader.example/books/b1"
        assertEquals(TrackingParams("deeplink", web), track(web))
        // A known host without the parameter it needs falls back to the whole link.
        assertEquals(TrackingParams("deeplink", "lanvivan://user"), track("lanvivan://user"))
    }
}
