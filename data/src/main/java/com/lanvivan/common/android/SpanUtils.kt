package com.lanvivan.common.android

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ParagraphStyle
import android.text.style.StyleSpan
import android.view.View

import androidx.annotation.ColorInt

import com.lanvivan.common.findAll

fun SpannableStringBuilder.appendIconWithTypeface(icon: String, tf: Typeface) {
    val length: Int

    append(icon)
    length = icon.length
    // Span covers only the appended icon: builder "ab" plus icon "X" has length 3, giving range 2
    // to 3.
    setSpan(CustomTypefaceSpan("", tf), this.length - length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Style all occurrences of substring parameter in initial string with bold style
 */
fun Spannable.applyBold(textToFind: String, ignoreCase: Boolean): Spannable =
    setSpansForOccurrences(textToFind, ignoreCase) { StyleSpan(Typeface.BOLD) }

/**
 * Changes text between token.. token ( token.. [action] ..token )
 * */
fun Spannable.setClickableSpanForToken(token: String, underline: Boolean = false, action: () -> Unit): Spannable =
    setSpanAroundToken(MoreClickableSpan(underline, action), token)

/**
 * Attach clickable span for last word
 * */
fun Spannable.setClickableSpan(action: () -> Unit): Spannable =
    setSpanOnLastWord(MoreClickableSpan(true, action))

/**
 * Covers the whole text; the underline stays off unless requested.
 */
fun Spannable.setClickableSpanUnderlined(underline: Boolean = false, action: () -> Unit): Spannable =
    setSpanOnWhole(MoreClickableSpan(underline, action))

/**
 * Changes text between token.. token ( token.. [color] ..token )
 * */
fun Spannable.setForegroundColorForToken(token: String, @ColorInt color: Int): Spannable =
    setSpanAroundToken(ForegroundColorSpan(color), token)

/**
 * Color last word
 * */
fun Spannable.setForegroundColorOnLastWord(@ColorInt color: Int): Spannable =
    setSpanOnLastWord(ForegroundColorSpan(color))

fun Spannable.setForegroundColor(@ColorInt color: Int): Spannable =
    setSpanOnWhole(ForegroundColorSpan(color))

/**
 * Attach clickable span to span open/close tag positions
 * */
fun SpannableStringBuilder.setClickableSpanRange(
    action: () -> Unit,
    openTagPosition: Int,
    closeTagPosition: Int
) {

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action.invoke()
        }
    }

    // Offsets must lie within the text with start not after end, or setSpan throws; the span ends
    // before closeTagPosition.
    setSpan(clickableSpan, openTagPosition, closeTagPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Add color to span open/close tag positions
 * */
fun SpannableStringBuilder.setForegroundColorRange(
    @ColorInt
    color: Int,
    openTagPosition: Int,
    closeTagPosition: Int
) {

    // The end offset is exclusive, and text inserted at either edge does not take the color.
    setSpan(
        ForegroundColorSpan(color),
        openTagPosition,
        closeTagPosition,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

// =====================================================================================================================
// Extensions for Spannable
// =====================================================================================================================

/**
 * Attach given span between token.. ( token.. [span] ..token )
 * */
fun Spannable.setSpanAroundToken(span: CharacterStyle, token: String): Spannable {
    val startingFrom = indexOf(token) + token.length
    if (startingFrom >= 0) {
        // If no closing token follows, nothing is styled.
        val finishedAt = indexOf(token, startingFrom + 1)
        if (finishedAt >= 0) {
            // Tokens stay in the text and lie outside the span: "a*bc*d" with token "*" spans
            // "bc".
            setSpan(span, startingFrom, finishedAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return this
}

/**
 * spanCreator runs once per range, because attaching one span object again moves it instead of
 * adding a copy.
 */
fun Spannable.setSpansForIndexes(indexes: List<Pair<Int, Int>>, spanCreator: () -> Any) {
    indexes.forEach { (start, end) ->
        setSpan(spanCreator(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * @param spanCreator creates a new span for each occurrence needs to be in lambda
 */
fun Spannable.setSpansForOccurrences(textToFind: String, ignoreCase: Boolean, spanCreator: () -> Any): Spannable {
    val indexes = findAll(textToFind, ignoreCase)
    setSpansForIndexes(indexes, spanCreator)

    return this
}

/**
 * Attach given span for the last word of text
 * */
fun Spannable.setSpanOnLastWord(span: CharacterStyle): Spannable {
    // With no space, lastIndexOf gives -1, so the span covers all text; "read more" spans "more",
    // and a trailing space gives an empty span.
    setSpan(span, this.lastIndexOf(' ', this.length) + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Set given span on whole text
 * */
fun Spannable.setSpanOnWhole(span: CharacterStyle): Spannable {
    setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Set paragraph style span on whole text
 * */
fun Spannable.setParagraphSpan(span: ParagraphStyle): Spannable {
    // 0 and length are always paragraph boundaries, as ParagraphStyle spans require.
    setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
