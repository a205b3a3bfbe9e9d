/*
 * Builds a SpannableString in which the first occurrence of clickableWord is tappable, drawn in
 * clickableColor without an underline, with taps forwarded to onClick.
 */
package com.lanvivan.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

fun makeSpannableText(fullText: String, clickableWord: String, clickableColor: Int, onClick: (View) -> Unit): SpannableString {
    return SpannableString(fullText).apply {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Set after super so the base span's underline and link color are overridden.
                ds.isUnderlineText = false
                ds.color = clickableColor
            }
        }
        // indexOf is case-sensitive and finds only the first match: "Read the terms" with "terms"
        // gives the span 9 to 14, and a missing word gives -1, so the text comes back with no
        // span.
        val startIndex = fullText.indexOf(clickableWord)
        val endIndex = startIndex + clickableWord.length
        if (startIndex != -1)
            setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
