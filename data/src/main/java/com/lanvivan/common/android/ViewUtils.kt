/*
 * Visibility, padding, click and cursor helpers on views, taking the view as a parameter. Show,
 * hide and setVisible switch between VISIBLE and GONE at once. setVisibleAnimated fades the view
 * by alpha instead. makeTransparent sets alpha to 0, which setVisibleAnimated later fades up to 1.
 */
package com.lanvivan.common.android

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

/**
 * Static view helpers for callers that don't use the extension functions.
 */
object ViewUtils {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Fades the view in or out over durationMillis; it is GONE once faded out.
     */
    @JvmStatic
    fun setVisibleAnimated(view: View, visible: Boolean, durationMillis: Long) {
        // Cancelling first drops the end action of a fade-out still running, since a cancelled
        // animation does not run its end action, so a view shown mid-fade is not set GONE
        // afterwards.
        view.animate().cancel()
        if (visible) {
            // Only a hidden view starts from alpha 0; an already visible one fades up from its
            // current alpha without a jump.
            if (view.visibility != View.VISIBLE) view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(durationMillis).start()
        } else {
            // GONE is set only when the fade-out ends normally; a later call that cancels it
            // leaves the view VISIBLE.
            view.animate().alpha(0f).setDuration(durationMillis).withEndAction { view.visibility = View.GONE }.start()
        }
    }

    /**
     * Hides the view by its alpha, so that it can be faded in later while keeping its place.
     */
    @JvmStatic
    fun makeTransparent(view: View) {
        view.alpha = 0f
    }

    /**
     * Masking keeps only the night bits, so UI_MODE_NIGHT_UNDEFINED counts as not night.
     */
    @JvmStatic
    fun isDeviceInNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * Each side defaults to its current padding, so Kotlin callers change only the sides they
     * name; Java callers must pass all four.
     */
    @JvmStatic
    fun updatePadding(
        view: View,
        left: Int = view.paddingLeft,
        top: Int = view.paddingTop,
        right: Int = view.paddingRight,
        bottom: Int = view.paddingBottom,
    ) {
        view.setPadding(left, top, right, bottom)
    }

    @JvmStatic
    fun setOnClickListener(root: View, id: Int, listener: (View) -> Unit) {
        // An id that is not found under root is skipped silently.
        root.findViewById<View>(id)?.setOnClickListener(listener)
    }

    @JvmStatic
    fun setOnChildClickListener(root: View, id: Int, listener: (View) -> Unit) = setOnClickListener(root, id, listener)

    @JvmStatic
    fun setChildClickListener(root: View, id: Int, listener: (View) -> Unit) = setOnClickListener(root, id, listener)

    @JvmStatic
    fun removeAllChildren(group: ViewGroup) {
        group.removeAllViews()
    }

    @JvmStatic
    fun moveCursorToEnd(editText: EditText) {
        // Null text puts the cursor at 0.
        editText.setSelection(editText.text?.length ?: 0)
    }
}
