package com.lanvivan.reader.book.webview

import android.content.Context
import android.util.AttributeSet

/**
 * The reader web view as layouts place it, with the behaviour of [ReaderWebView].
 */
class AndroidWebView(context: Context, attributeSet: AttributeSet? = null) :
    ReaderWebView(context, attributeSet)
