/*
 * Hosts a footnote web view with a close button, loading the given HTML at construction. The
 * supplied web view client reports page completion, which reveals the hidden web view after a
 * short delay. The owner sets onCloseClickListener to react to the button and must call destroy
 * when done.
 */
package com.lanvivan.reader.book.ui.footnote

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.reader.book.ResourceIds.layout
import com.lanvivan.reader.book.webview.AndroidWebView
import com.lanvivan.reader.book.webview.FootnoteWebViewClient

@SuppressLint("ViewConstructor")
internal class FootnoteView(
    context: Context,
    content: String,
    private val webViewClient: FootnoteWebViewClient,
) : FrameLayout(context) {

    var webview: AndroidWebView

    /**
     * Stays null until the owner sets it; a tap on close then does nothing.
     */
    var onCloseClickListener: (() -> Unit)? = null

    init {
        val view = View.inflate(context, layout.view_footnote, this)

        webview = view.findViewById<View>(ResourceIds.id.webview) as AndroidWebView

        val closeButton = view.findViewById<View>(ResourceIds.id.close_button)
        // Loading starts before the client below is assigned, so its page-finished listener
        // depends on when that callback fires.
        webview.loadHtml(content)
        closeButton.setOnClickListener {
            onCloseClickListener?.invoke()
        }

        // Reveal the web view shortly after the page has finished loading.
        webViewClient.setOnPageFinishedListener { _, _ ->
            postDelayed(
                {
                    // Runs 100 ms after each page-finished event, on this view's handler.
                    webview.visibility = View.VISIBLE
                },
                100
            )
        }

        // Kept hidden until the footnote page has loaded.
        webview.visibility = View.INVISIBLE

        webview.setWebViewName("footnote")
        webview.isLongClickable = false
        // Returning true consumes long presses, so no text selection or context menu appears.
        webview.setOnLongClickListener { true }

        webview.webViewClient = webViewClient
    }

    /**
     * Tears down the web view; the view should not be reused afterwards.
     */
    fun destroy() {
        webview.destroy()
    }
}
