/*
 * Sets up the global reader settings and view metrics that the builder reads, then builds the page
 * for one fixed-layout item from a single block. The result is checked by substrings. The given
 * head content must sit right before the first script. The block must appear wrapped with its id
 * and item. The page config must have the fixed-layout flag and the item's range. The page must
 * end with a closing call at progress 0.0.
 */
package com.lanvivan.reader.book.webview.html

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ReaderSettingsPersistence
import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.ui.Metrics
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * A fixed-layout page holds one item's blocks under the item's own head and opens at its start.
 */
@RunWith(RobolectricTestRunner::class)
class HtmlFixedLayoutContentBuilderTest {

    @Test
    fun thePageHoldsItsItemUnderTheItemsHeadAndOpensAtItsStart() {
        // Only the font family is read: 0 is its first value.
        BookReaderSettings.init(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReaderSettingsPersistence::class.java)) { _, _, _ -> 0 }
                as ReaderSettingsPersistence,
            isTablet = false
        )
        // The notch insets go to the page in its units, at the screen's density.
        Metrics.init(RuntimeEnvironment.getApplication(), object : ReaderViewMetrics {
            override val top = 0; override val pageWidth = 1000; override val pageHeight = 1600; override val scrollX = 0
            override val scrollY = 0; override val screenLocationX = 0; override val screenLocationY = 0
        })
        // The content settings are passed by position, and none of them is checked below.
        val settings = HtmlBuilder.HtmlContentSettings("en", 0, 0, 18, false, 0, 0, false, false, 1)
        val item = Item("item2", 0.2..0.4, null, null, 100, "page2.xhtml")
        // The block covers the item's own range, 0.2 to 0.4. That range is what the page's item
        // list is expected to carry.
        val block = Block("block1", "item2", 0.2, 0.4, 100, 0, listOf("<p>Page two</p>"))

        val html = HtmlFixedLayoutContentBuilder(
            "en", settings, NotchManager.NotchInfo(0, 0, 0, 0), listOf(block), emptyList(), emptyList(), item,
            headContent = "<style>p{color:red}</style>"
        ).build()

        // The HTML is passed as the assertion message, so a failure prints the whole page.
        assertTrue(html, html.contains("<head><style>p{color:red}</style><script"))
        assertTrue(html, html.contains("id='block1' data-item='item2'") && html.contains("<p>Page two</p>"))
        // Exact JSON text is matched, spacing included, so any change to how the builder writes it
        // breaks these checks.
        assertTrue(html, html.contains("\"fixedLayout\":1") && html.contains("[{\"id\":\"item2\", \"start\":0.2, \"end\":0.4}]"))
        // endsWith pins the progress call as the last thing before the closing tags.
        assertTrue(html, html.endsWith("{\"progress\":0.0});</script></body></html>"))
    }
}
