package com.lanvivan.reader.book.webview

import android.webkit.WebView
import com.lanvivan.reader.book.model.document.Document

/**
 * The footnote page's client: as the reader page's, and the owner hears when the page has loaded.
 */
class FootnoteWebViewClient(document: Document) : LanvivanWebViewClient(document) {

    private var onPageFinished: ((WebView, String) -> Unit)? = null

    fun setOnPageFinishedListener(listener: ((WebView, String) -> Unit)?) {
        onPageFinished = listener
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        onPageFinished?.invoke(view, url)
    }
}
