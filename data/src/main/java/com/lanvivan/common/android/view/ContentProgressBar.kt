/*
 * A progress bar that appears only after a 500 ms delay and, once shown, stays for at least 500
 * ms. show and hide post or cancel the two runnables, tracked by the pending flags, and
 * shownAtMillis records when showRunnable made the bar visible, with Long.MIN_VALUE meaning it has
 * not.
 */
package com.lanvivan.common.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

class ContentProgressBar(
        context: Context,
        attrs: AttributeSet?
) : ProgressBar(context, attrs, android.R.attr.progressBarStyle) {

    private var showPending = false
    private var hidePending = false
    private var hideRequested = false
    private var shownAtMillis = Long.MIN_VALUE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Window attach and detach drop queued runnables and their flags but leave visibility
        // unchanged.
        cancelPending()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPending()
    }

    fun show() {
        shownAtMillis = Long.MIN_VALUE
        hideRequested = false
        hidePending = false
        removeCallbacks(hideRunnable)

        if (!showPending) {
            postDelayed(showRunnable, showDelayMillis)
            showPending = true
        }
    }

    fun hide() {
        hideRequested = true
        showPending = false
        // A show that has not fired yet is cancelled, so a hide within 500 ms of show never
        // displays the bar.
        removeCallbacks(showRunnable)

        val now = System.currentTimeMillis()
        // The sentinel check below is needed because now minus Long.MIN_VALUE overflows to a
        // negative number. Example: shown at 1000 and hidden at 1200 gives 200, so the hide is
        // posted 300 ms later.
        val timePassed = now - shownAtMillis
        // Keep a freshly shown bar visible for a minimum time before hiding it
        if (timePassed < hideDelayMillis && shownAtMillis != Long.MIN_VALUE) {
            if (!hidePending) {
                val delay = hideDelayMillis - timePassed
                postDelayed(hideRunnable, delay)
                hidePending = true
            }
        } else {
            visibility = View.GONE
        }
    }

    private fun cancelPending() {
        removeCallbacks(hideRunnable)
        removeCallbacks(showRunnable)
        showPending = false
        hidePending = false
    }

    private fun hideInternal() {
        visibility = View.GONE
        hidePending = false
        shownAtMillis = Long.MIN_VALUE
    }

    private val showRunnable = Runnable {
        showPending = false
        if (!hideRequested) {
            shownAtMillis = System.currentTimeMillis()
            visibility = View.VISIBLE
        }
    }

    private val hideRunnable = Runnable { hideInternal() }

    companion object {
        private const val showDelayMillis = 500L
        private const val hideDelayMillis = 500L
    }
}
