/*
 * A clickable span that runs its action, then cancels the view's pending input events. It draws an
 * underline only when underline is true.
 */
package com.lanvivan.common.android

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class MoreClickableSpan(private val underline: Boolean, private val action: () -> Unit) : ClickableSpan() {
    override fun onClick(view: View) {
        action.invoke()
        view.cancelPendingInputEvents()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
    }
}
