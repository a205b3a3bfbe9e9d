/*
 * Shows either a progress or an error with a retry at one end of the scrolled content, switching
 * between children inflated from a layout. Setting style recolours the background, the progress
 * tint and the retry text.
 */
package com.lanvivan.reader.book.feature.rendering.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.ui.view.ToastErrorView
import com.lanvivan.styler.Style
import kotlin.properties.Delegates

/**
 * The sign at one end of the scrolled content while more of the book loads there: a progress, or
 * the loading error with a retry.
 */
class ScrollContentLoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * These lookups need the layout inflated in init before their first use; show and the style
     * observer both reach them.
     */
    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.progress_bar) as ProgressBar }
    private val errorView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.view_error) as ToastErrorView }

    var style: Style by Delegates.observable(Style.empty) { _, _, new ->
        setBackgroundColor(new.readerBackground)
        progressBar.indeterminateTintList = ColorStateList.valueOf(new.colorAccent)
        errorView.errorRetryButton.setTextColor(new.colorAccent)
    }

    init {
        // Inflation must come before show, which reads the lazy children; the view starts with the
        // progress visible.
        inflate(context, R.layout.view_reading_helper, this)
        show()
    }

    /** Shows the progress. */
    fun show() {
        visibility = VISIBLE
        errorView.hideError()
        progressBar.show()
    }

    fun hide() {
        visibility = INVISIBLE
    }

    fun showError(message: String) {
        visibility = VISIBLE
        progressBar.hide()
        errorView.showError(message)
    }

    fun setOnRetryListener(listener: (() -> Unit)?) {
        // A null listener clears the retry button's click listener instead of wrapping it.
        errorView.errorRetryButton.setOnClickListener(listener?.let { l -> View.OnClickListener { l() } })
    }
}
