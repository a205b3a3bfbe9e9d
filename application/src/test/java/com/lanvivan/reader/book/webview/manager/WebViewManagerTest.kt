/*
 * Builds a web view manager on a Robolectric web view and asks it to change content. It waits
 * until script is evaluated and checks that script's text. It then answers through the page's
 * Android javascript interface with a render report, and the change is expected to finish with the
 * parsed result.
 */
package com.lanvivan.reader.book.webview.manager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebViewClient
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.webview.AndroidWebView
import com.lanvivan.reader.book.webview.callback.ReaderJsCallback
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Reading on changes the page's content at its ends: the page script gets the blocks to add and
 * the ids to take away, and the change ends with the rendering result that the script reports.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewManagerTest {

    @Test
    fun aContentChangeGoesToThePageScriptAndEndsWithItsRenderingResult() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = AndroidWebView(activity)
        val manager = WebViewManager(WebViewClient(), webView, View(activity))
        val added = Block("b1", "item1", 0.1, 0.2, 100, 0, listOf("<p>Before</p>"))
        val removed = Block("b9", "item2", 0.8, 0.9, 100, 0, listOf("<p>After</p>"))

        // The block to add goes in the first list and the one to remove in the fourth. The other
        // lists stay empty.
        val result = manager.changeContent(listOf(added), emptyList(), emptyList(), listOf(removed), emptyList()).test()
        val shadow = shadowOf(webView)
        // The script arrives asynchronously. The loop polls up to 100 times, 10 ms apart, running
        // the main looper each time until the shadow has recorded script.
        repeat(100) {
            if (shadow.lastEvaluatedJavascript == null) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val js = shadow.lastEvaluatedJavascript
        assertTrue(js, js.startsWith("readerJS.changeContent({") && js.contains("removeFromBottom:[\"b9\"]"))
        assertTrue(js, js.contains("toTop:[\"<div class='block' id='b1' data-item='item1'") && js.contains("<p>Before</p>"))
        // No value yet, because the change waits for the page's render report.
        result.assertNoValues()

        (shadow.getJavascriptInterface("Android") as ReaderJsCallback).onRenderEnded(
            "{\"viewport\":{\"width\":1080,\"height\":1600},\"scroll\":{\"offset\":0,\"size\":2400,\"pages\":2," +
                "\"chapters\":[],\"items\":[]},\"elements\":[]}"
        )
        // The report gives a 1080 by 1600 viewport and a scroll size of 2400. The result is
        // expected within five seconds, carrying that size and a viewport that counts as valid.
        result.awaitDone(5, TimeUnit.SECONDS).assertValue { it.scroll!!.size == 2400 && it.viewport.isValid() }
    }
}
