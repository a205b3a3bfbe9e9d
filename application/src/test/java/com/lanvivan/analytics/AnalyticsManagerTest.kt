/*
 * Checks that events sent through Analytics reach the helpers of the manager it was initialised
 * with, by reading the log that one helper publishes on its eventFlow. A screen is tracked
 * directly and a shelf event goes through the domain Analytics interface that
 * Analytics.getInstance returns. The test then polls that helper's latest log until it has at
 * least two lines, giving up after about five seconds.
 */
package com.lanvivan.analytics

import com.lanvivan.R
import com.lanvivan.analytics.model.GlobalAttributes
import com.lanvivan.analytics.model.LogLevel
import com.lanvivan.analytics.track.model.ScreenParams
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.lanvivan.domain.utils.analytics.Analytics as DomainAnalytics

@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {

    @Test
    fun screensAndShelfEventsReachTheHelpers() {
        val context = RuntimeEnvironment.getApplication()
        val amazon = AmazonHelper(
            context, LogLevel.DEBUG, R.string.amazon_app_id, false,
            { GlobalAttributes(null, null, null, null, "true", emptyList()) }, true, { false },
        )
        val appboy = AppboyHelper(context)
        val manager = AnalyticsManager(
            amazon, FacebookHelper(context, LogLevel.DEBUG), AppsflyerHelper(context, "app-id", appboy.deviceId, LogLevel.DEBUG), appboy,
        )
        Analytics.init(manager)

        Analytics.trackScreen(ScreenParams("Book", "uuid-1"))
        val domainAnalytics: DomainAnalytics = Analytics.getInstance()
        domainAnalytics.trackBookshelfDeleted("shelf-1")

        var log = emptyList<String>()
        // Up to 50 reads 100 ms apart; the log fills in asynchronously, so a single read could
        // find it still empty.
        for (i in 0 until 50) {
            // replayCache.lastOrNull is the latest log emitted; orEmpty makes a missing one an
            // empty list.
            log = amazon.eventFlow.replayCache.lastOrNull().orEmpty()
            if (log.size >= 2) break
            Thread.sleep(100)
        }
        // Non-breaking spaces become plain spaces so the contains checks also match text that was
        // formatted with them.
        val text = log.joinToString("\n").replace('\u00A0', ' ')
        assertTrue(text, text.contains("Screen Shown") && text.contains("uuid-1"))
        assertTrue("a created shelf is tracked as such: $text", text.contains("Shelf Created") && text.contains("shelf-1"))
    }
}
