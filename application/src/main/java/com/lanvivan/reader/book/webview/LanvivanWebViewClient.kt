package com.lanvivan.reader.book.webview

import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanvivan.reader.book.model.document.Document
import java.io.ByteArrayInputStream

/**
 * The reader page's client: a file that the page names (an image, a style) comes from the book,
 * and a link does not navigate the page; the reader's features open links themselves.
 */
open class LanvivanWebViewClient(private val document: Document) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = true

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val name = request.url.lastPathSegment ?: return null
        val bytes = runCatching { document.resourceProvider.loadResourceFile(name).blockingGet() as? ByteArray }.getOrNull()
            ?: return null
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.'))
        return WebResourceResponse(mimeType, null, ByteArrayInputStream(bytes))
    }
}
