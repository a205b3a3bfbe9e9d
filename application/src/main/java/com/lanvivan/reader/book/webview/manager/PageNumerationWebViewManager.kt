package com.lanvivan.reader.book.webview.manager

import com.lanvivan.reader.book.webview.ReaderWebView

/**
 * The hidden web view in which the page numeration renders blocks to count their pages.
 */
class PageNumerationWebViewManager(webView: ReaderWebView) :
    ContentWebViewManager("PageNumerationWebView", "PageNumerationWebViewManager", webView)
