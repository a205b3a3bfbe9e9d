package com.lanvivan.reader.book.feature.overlay.scroll

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingInDirectionViewModelImpl
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingRetryViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Loading more of a scrolled book at one end: a failure there shows its message, and its retry
 * asks for the load again; states of the paging mode don't reach this overlay.
 */
@RunWith(RobolectricTestRunner::class)
class ScrollContentLoadingOverlayTest {

    /** The states pass an io thread before the main one. */
    private fun settle() = repeat(20) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun aFailedLoadShowsItsErrorAndItsRetryAsksForTheLoadAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val overlay = ScrollContentLoadingOverlay(activity)
        activity.setContentView(overlay)
        val loading = BookLoadingInDirectionViewModelImpl()
        val retry = BookLoadingRetryViewModelImpl()
        val retries = retry.observeRetries().test()
        overlay.bindTo(loading, retry)
        val top = overlay.findViewById<View>(R.id.scroll_loading_view_top)
        val message = top.findViewById<TextView>(R.id.error_message)

        loading.showForwardError(0, 1200, R.string.error_no_network_connection, NavigationMode.PAGING)
        settle()
        assertEquals("", message.text.toString())

        loading.showForwardError(0, 1200, R.string.error_no_network_connection, NavigationMode.SCROLL)
        settle()
        assertEquals(activity.getString(R.string.error_no_network_connection), message.text.toString())
        assertEquals(1f, overlay.alpha)

        top.findViewById<View>(R.id.retry_text_view).performClick()
        retries.assertValueCount(1)
    }
}
