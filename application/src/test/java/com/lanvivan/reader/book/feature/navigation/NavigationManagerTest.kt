/*
 * Builds a NavigationManager over a real WebView inside a Robolectric activity, with a 1000 by
 * 1600 page, paging mode, and a navigable that only records which way it was asked to turn. Taps
 * are given in page coordinates, and the results are checked after the main looper is idled. The
 * settings rest on a reflective proxy, so swapping tap zones is a plain write that the manager
 * picks up on its next tap.
 */
package com.lanvivan.reader.book.feature.navigation

import android.app.Activity
import android.graphics.Point
import android.os.Looper
import android.view.View
import android.webkit.WebViewClient
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ReaderSettingsPersistence
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.ReadingState
import com.lanvivan.reader.book.webview.AndroidWebView
import com.lanvivan.reader.book.webview.manager.WebViewManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * Turning pages by tapping: the left side goes back, the right side forward, the middle shows or
 * hides the reader's bars, and swapped tap zones exchange the sides.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationManagerTest {

    private val metrics = object : ReaderViewMetrics {
        override val top = 0
        override val pageWidth = 1000
        override val pageHeight = 1600
        override val scrollX = 0
        override val scrollY = 0
        override val screenLocationX = 0
        override val screenLocationY = 0
    }

    /** Settings kept in memory: each property reads back what was written, else its type's zero. */
    private fun memoryPersistence(): ReaderSettingsPersistence {
        // One map serves every property of the interface, keyed by accessor name.
        val values = HashMap<String, Any?>()
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReaderSettingsPersistence::class.java)) { _, method, args ->
            val key = method.name.removePrefix("get").removePrefix("set").removePrefix("is")
            // Setters take one argument; a getter takes none, and reflection passes null args for
            // it.
            if (args?.size == 1) {
                values[key] = args[0]
                null
            } else values[key] ?: when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                Float::class.javaPrimitiveType -> 0f
                Double::class.javaPrimitiveType -> 0.0
                String::class.java -> ""
                else -> null
            }
        } as ReaderSettingsPersistence
    }

    @Test
    fun sideTapsTurnPagesAndTheMiddleTogglesTheBars() {
        val persistence = memoryPersistence()
        // Initialises the settings singleton with the proxy, so the settings' reads and writes go
        // to the map.
        BookReaderSettings.init(persistence, isTablet = false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var toggles = 0
        val turns = mutableListOf<String>()
        // The lambda fixes the navigation mode to paging, whatever value is stored.
        val manager = NavigationManager(
            isFixedLayout = false,
            webViewManager = WebViewManager(WebViewClient(), AndroidWebView(activity), View(activity)),
            readingState = ReadingState(),
            metrics = metrics,
            toggleSystemUiAction = { toggles++ },
            navigationMode = { BookReaderSettings.NavigationMode.PAGING },
            resources = activity.resources
        )
        manager.navigable = object : SimpleNavigable {
            override fun goToPrevious(withContent: Boolean) { turns += "previous" }
            override fun goToNext(withContent: Boolean) { turns += "next" }
        }

        // A tap at x 50 of 1000 falls on the left side and is reported as handled.
        manager.onSingleTapUp(Point(50, 800)).test().assertValue(true)
        manager.onSingleTapUp(Point(950, 800))
        // x 500 falls on neither side, so it adds one to toggles and adds no turn.
        manager.onSingleTapUp(Point(500, 800))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("previous", "next"), turns)
        assertEquals(1, toggles)

        // Written after construction; the same left tap then goes forward, so the swap takes
        // effect on the next tap.
        persistence.isSwappedTapZones = true
        manager.onSingleTapUp(Point(50, 800))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("next", turns.last())
    }
}
