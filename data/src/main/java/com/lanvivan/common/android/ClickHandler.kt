/*
 * A clickable text span that runs action when tapped. action must be set before the first click.
 * The platform underline is drawn only when defaultUnderline is true.
 */
package com.lanvivan.common.android

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickHandler : ClickableSpan() {

    lateinit var action: () -> Unit
    var defaultUnderline: Boolean = false

    override fun onClick(widget: View) {
        action.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        if (defaultUnderline) {
            super.updateDrawState(ds)
        } else {
            ds.isUnderlineText = false
        }
    }
}
