/*
 * Displays an error message in a toast-like layout inflated on construction; the retry text view
 * is public so callers can attach their own action.
 */
package com.lanvivan.reader.book.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.reader.book.R

/**
 *
 * Element with support for displaying of errors in format like toast
 *
 */
internal class ToastErrorView(context: Context,
                              attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * Lookup waits until first use, after init has inflated the layout holding these ids.
     */
    private val errorMessageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.error_message) as TextView }
    val errorRetryButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.retry_text_view) as TextView }

    init {
        inflate(context, R.layout.view_toast_error, this)
    }

    fun showError(message: String) {
        // Repeated calls just replace the shown message.
        show()
        errorMessageView.text = message
    }

    fun hideError() {
        hide()
    }

}
