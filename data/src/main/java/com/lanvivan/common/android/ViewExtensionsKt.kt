/*
 * Adds extension helpers for views, text views, dialogs, windows and image views. The visibility
 * helpers all go through show, hide and makeInvisible, with an optional alpha fade, and the
 * padding and margin helpers replace only the sides that are passed. The text helpers turn HTML or
 * Markdown into spans, including a collapsed form built by truncateWithMore whose tail becomes a
 * tap-to-expand link. Each full-screen helper pairs a window flag with system UI visibility flags,
 * and the exit functions clear both. getMeasuredTextHeight is also used by the text-shrinking
 * action, and setInsetsListener keeps the padding the view had before any insets were applied.
 */
package com.lanvivan.common.android

import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.text.Html
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanvivan.common.ignore
import io.noties.markwon.Markwon

/**
 * True only for VISIBLE; INVISIBLE and GONE both count as not visible.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * Reads the string array resource on first access only; NONE skips locking, so the value must only
 * be read from one thread.
 */
fun Activity.lazyBind(id: Int): Lazy<Array<String>> =
    lazy(LazyThreadSafetyMode.NONE) { resources.getStringArray(id) }

fun EditText.moveCursorToEnd() {
    setSelection(text.length)
}

/**
 * Returns null and does nothing when no view has that id, instead of throwing.
 */
fun Activity.setOnClick(@IdRes id: Int, onClick: (View) -> Unit): Unit? =
    findViewById<View>(id)?.setOnClickListener(onClick)

fun View.setOnClick(@IdRes id: Int, onClick: (View) -> Unit): Unit? =
    findViewById<View>(id)?.setOnClickListener(onClick)

fun ViewGroup.addChild(view: View) {
    addView(view)
}

// Write-only properties: reading them is not supported.
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException()
    set(value) = setBackgroundResource(value)

fun View.setBackgroundTint(@ColorInt color: Int) {
    ViewCompat.setBackgroundTintList(this, color.toColorStateList())
}

/**
 * Each setter resolves the color resource against the view's context before applying it.
 */
var ImageView.colorFilterRes: Int
    get() = throw UnsupportedOperationException()
    set(value) = setColorFilter(ContextCompat.getColor(context, value))

var TextView.hintTextColorRes: Int
    get() = throw UnsupportedOperationException()
    set(value) = setHintTextColor(ContextCompat.getColor(context, value))

var TextView.linkTextColorRes: Int
    get() = throw UnsupportedOperationException()
    set(value) = setLinkTextColor(ContextCompat.getColor(context, value))

var TextView.textColorRes: Int
    get() = throw UnsupportedOperationException()
    set(value) = setTextColor(ContextCompat.getColor(context, value))

/**
 * False makes the view INVISIBLE, so it keeps its layout space, unlike show(false), which uses
 * GONE.
 */
fun View.setVisible(show: Boolean) {
    if (show) this.show() else makeInvisible()
}

fun View.show() = setVisibility(View.VISIBLE)
fun View.hide() = setVisibility(View.GONE)
fun View.makeInvisible() = setVisibility(View.INVISIBLE)

fun View.show(
    show: Boolean,
    animationDuration: Long? = null,
    animationStartDelay: Long? = null,
) {
    // Nothing to do when the view is already fully shown, or already GONE when hiding.
    if (show && visibility == View.VISIBLE && alpha == 1f) return
    if (!show && visibility == View.GONE) return

    if (animationDuration != null) {
        // Animated calls always start from the opposite alpha, so a fade-in begins at 0 even if
        // the view was partly visible.
        alpha = if (show) 0f else 1f
    }

    if (animationDuration == null) {
        // Cancels any running fade; a cancelled ViewPropertyAnimator skips its end action, so an
        // earlier fade-out cannot hide the view after this.
        animate().cancel()
        if (show) {
            // Alpha is reset because an earlier animated hide leaves it at 0.
            alpha = 1f
            this.show()
        } else hide()
    } else {
        // The view becomes VISIBLE only once the start delay has passed, and GONE only after a
        // fade-out finishes; e.g. show(false, 300, 100) waits 100 ms, fades to 0 over 300 ms, then
        // hides.
        animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(animationDuration)
            .withStartAction { this.show() }
            .withEndAction { if (!show) hide() }
            .setStartDelay(animationStartDelay ?: 0L)
            .start()
    }
}

/**
 * Applies the immediate, unanimated show or hide to each view.
 */
fun List<View>.showAll(condition: Boolean) {
    forEach { it.show(condition) }
}

/**
 * Null sides keep their current margin; views whose layout params carry no margins are left
 * unchanged.
 */
fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        left?.let { v -> it.leftMargin = v }
        top?.let { v -> it.topMargin = v }
        right?.let { v -> it.rightMargin = v }
        bottom?.let { v -> it.bottomMargin = v }
        // Reassigning the params makes the view request a new layout with the changed margins.
        layoutParams = it
    }
}

/**
 * AlertDialog creates its buttons only once it has been shown, so this must run after show();
 * returns the dialog for chaining.
 */
fun AlertDialog.setNegativeButtonTextColor(@ColorInt color: Int): AlertDialog {
    getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color)
    return this
}

fun AlertDialog.setNegativeButtonTextColorRes(color: Int): AlertDialog =
    setNegativeButtonTextColor(ContextCompat.getColor(context, color))

fun AlertDialog.setPositiveButtonTextColor(@ColorInt color: Int): AlertDialog {
    getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color)
    return this
}

fun AlertDialog.setPositiveButtonTextColorRes(color: Int): AlertDialog =
    setPositiveButtonTextColor(ContextCompat.getColor(context, color))

/**
 * Uses the same value on all four sides and returns the view so calls can be chained.
 */
fun View.setPadding(padding: Int): View {
    setPadding(padding, padding, padding, padding)
    return this
}

/**
 * Takes the size in dp and converts it to pixels before padding.
 */
fun View.setPaddingDp(padding: Int): View = setPadding(context.dpToPx(padding))

/** The start and end padding from one dimension resource, the top and bottom from another. */
fun View.setPaddingRes(horizontalRes: Int, verticalRes: Int) {
    // getDimensionPixelSize rounds each dimension to whole pixels.
    val horizontal = resources.getDimensionPixelSize(horizontalRes)
    val vertical = resources.getDimensionPixelSize(verticalRes)
    setPadding(horizontal, vertical, horizontal, vertical)
}

/**
 * Null sides keep the current padding; e.g. updatePadding(top = 8) changes only the top, to 8 px.
 */
fun View.updatePadding(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
): View {
    setPadding(
        left ?: paddingLeft,
        top ?: paddingTop,
        right ?: paddingRight,
        bottom ?: paddingBottom
    )
    return this
}

fun View.updatePaddingDp(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
): View {
    // Only the given sides are converted from dp; the missing ones pass the current pixel padding
    // through, so they stay as they were.
    updatePadding(
        left?.let { context.dpToPx(it) } ?: paddingLeft,
        top?.let { context.dpToPx(it) } ?: paddingTop,
        right?.let { context.dpToPx(it) } ?: paddingRight,
        bottom?.let { context.dpToPx(it) } ?: paddingBottom
    )
    return this
}

/**
 * Lays the text out at the view's current width, using a copy of its paint at the trial size,
 * single line spacing and font padding included, and returns the total height in pixels; the view
 * itself is not changed.
 */
fun getMeasuredTextHeight(textView: TextView, size: Float): Int {
    val staticLayout = StaticLayout(
        textView.text,
        TextPaint().apply { set(textView.paint); textSize = size },
        textView.width,
        Layout.Alignment.ALIGN_NORMAL,
        1f,
        0f,
        true
    )
    return staticLayout.height
}

fun TextView.setUnderlinedClickableText(textToSet: String, @ColorInt color: Int, action: () -> Unit) {
    val text = let {
        // Link movement lets the clickable span receive taps.
        movementMethod = LinkMovementMethod.getInstance()

        // Start of the clickable range, taken from the raw string.
        val firstIndex = textToSet.indexOf("<u>", 0, true)
        // Position of the closing tag in the rendered text, without the opening tag
        val lastIndex = textToSet.indexOf("</u>", firstIndex, true) - 3
        // Without both tags the plain string is set; e.g. "Tap <u>here</u>" gives 4 and 8, which
        // covers "here" in the rendered "Tap here".
        if (firstIndex < 0 || lastIndex < 0) {
            textToSet
        } else {
            SpannableStringBuilder(
                HtmlCompat.fromHtml(
                    textToSet,
                    HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                )
            ).apply {
                // The click span and the color span cover the same range of the rendered text.
                setClickableSpanRange(action, firstIndex, lastIndex)
                setForegroundColorRange(color, firstIndex, lastIndex)
            }
        }
    }
    setText(text)
}

/**
 * Builds a new Markwon instance with default setup on every call, then parses the raw text and
 * renders it into this view.
 */
fun TextView.setMarkdownText(rawText: String) {
    val markwon = Markwon.builder(context)
        .build()
    val node = markwon.parse(rawText)
    markwon.setParsedMarkdown(this, markwon.render(node))
}

/**
 * Null clears the text and leaves the movement method as it was; otherwise links in the HTML
 * become tappable.
 */
fun TextView.setHtmlText(textToSet: String?) {
    val text = let {
        if (textToSet == null) {
            null
        } else {
            movementMethod = LinkMovementMethod.getInstance()
            SpannableStringBuilder(Html.fromHtml(textToSet))
        }
    }
    setText(text)
}

/**
 * Shows the truncated HTML followed by textForMore; when the text was cut, a tap replaces it with
 * the full HTML and calls onExpanded.
 */
fun TextView.setCollapsibleText(
    html: String?,
    maxCollapsedLength: Int,
    @ColorInt colorForMore: Int?,
    textForMore: String,
    expandOnClick: Boolean = true,
    onExpanded: (() -> Unit)? = null
) {
    // Null clears the text and leaves the movement method untouched.
    if (html == null) {
        text = null
        return
    }

    movementMethod = LinkMovementMethod.getInstance()

    // trim() drops the leading and trailing whitespace that HTML parsing can add, such as trailing
    // newlines after paragraphs.
    val collapsedText = Html.fromHtml(html.truncateWithMore(maxCollapsedLength, textForMore)).trim()

    text = let {
        val t = SpannableStringBuilder(collapsedText)

        // Same condition under which truncateWithMore really cut the text, so text that was not
        // cut gets no click span.
        if (maxCollapsedLength > 0 && html.length > maxCollapsedLength) {
            t.setClickableSpan {
                // With expandOnClick false the span is still attached, but a tap does nothing.
                if (expandOnClick) {
                    this@setCollapsibleText.text = Html.fromHtml(html).trim()
                    onExpanded?.invoke()
                }
            }
            if (colorForMore != null) {
                t.setForegroundColorOnLastWord(colorForMore)
            }
        }

        t
    }
}

/**
 * Cuts at the last space at or before maxCollapsedLength, drops one punctuation mark just before
 * that space, then appends an ellipsis, a space and moreText; 0, or a limit at least the string's
 * length, returns the string unchanged.
 */
fun String.truncateWithMore(maxCollapsedLength: Int, moreText: String): String {
    if (maxCollapsedLength == 0 || maxCollapsedLength >= this.length)
        return this

    // E.g. "Hello world, again" with limit 14 finds the space at 12, sees the comma at 11, ends at
    // 11 and gives "Hello world… more"; a space at index 0 or no space at all cuts exactly at the
    // limit.
    var end = this.lastIndexOf(' ', maxCollapsedLength).let {
        if (it > 0) {
            val c = this[it - 1]
            if (c in setOf('.', '?', '!', ',', ';')) it - 1 else it
        } else maxCollapsedLength
    }

    // Close the link if the text is cut inside it
    val anchorOpenIndex = lastIndexOf("<a", end)
    val anchorCloseIndex = indexOf("a>", anchorOpenIndex)
    // If the cut falls between the last "<a" before it and the next "a>" after that, a closing tag
    // goes before the ellipsis.
    if (anchorOpenIndex <= end && end <= anchorCloseIndex) {
        return "${substring(0, end)}</a>\u2026 $moreText"
    }

    return "${substring(0, end)}\u2026 $moreText"
}

/**
 * FLAG_FULLSCREEN hides the status bar, the sticky immersive flags hide both bars, and from API 28
 * content may extend into the short-edge display cutout.
 */
fun Activity.enterFullScreen() {
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.decorView.hideSystemBars()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

/**
 * FLAG_LAYOUT_NO_LIMITS lets the dialog window extend past the screen decor; the cutout is used
 * only when showInCutout is true, and a dialog without a window is left alone.
 */
fun Dialog.enterFullScreen(showInCutout: Boolean = false) {
    val window = window ?: return
    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    window.decorView.hideSystemBars()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.attributes.layoutInDisplayCutoutMode = if (showInCutout) {
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else {
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }
    }
}

/**
 * Clears the window flag and every system UI visibility flag, but leaves the cutout mode set by
 * enterFullScreen.
 */
fun Activity.exitFullScreen() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.decorView.resetSystemUiVisibility()
}

fun Dialog.exitFullScreen() {
    val window = window ?: return
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    window.decorView.resetSystemUiVisibility()
}

/**
 * Keeps the bars visible while laying content out beneath them; only layout flags are set, so
 * views must apply the insets themselves.
 */
fun Activity.drawBehindSystemBars() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.decorView.layoutBehindSystemBars()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

private fun View.hideSystemBars() {
    // Sticky immersive keeps the bars hidden and shows them only briefly after a swipe, and the
    // LAYOUT flags keep the layout size stable when they appear.
    systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
}

private fun View.resetSystemUiVisibility() {
    // Zero clears all visibility flags, which brings back the normal bars.
    systemUiVisibility = 0
}

private fun View.layoutBehindSystemBars() {
    systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

/**
 * Zero duration applies the end color at once and returns null; otherwise the running animator is
 * returned so callers can cancel it.
 */
fun ImageView.animateColor(@ColorInt startColor: Int, @ColorInt endColor: Int, duration: Long): ValueAnimator? {
    if (duration == 0L) {
        setColorFilter(endColor, PorterDuff.Mode.SRC_ATOP)
        return null
    }

    val from = FloatArray(3)
    val to = FloatArray(3)
    // One buffer is reused by every update instead of allocating one per frame.
    val hsv = FloatArray(3)
    Color.colorToHSV(startColor, from)
    Color.colorToHSV(endColor, to)

    val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration)
    // Interpolate in HSV space
    animator.addUpdateListener {
        // Each channel moves linearly; e.g. at fraction 0.5, hues 0 and 120 give 60.
        hsv[0] = from[0] + (to[0] - from[0]) * it.animatedFraction
        hsv[1] = from[1] + (to[1] - from[1]) * it.animatedFraction
        hsv[2] = from[2] + (to[2] - from[2]) * it.animatedFraction
        setColorFilter(Color.HSVToColor(hsv), PorterDuff.Mode.SRC_ATOP)
    }
    animator.start()
    return animator
}

/**
 * Only shape, gradient and color drawables are recolored; other backgrounds and null are ignored.
 */
fun ImageView.setBackgroundDrawableColor(colorRes: Int) {
    when (val background = background) {
        is ShapeDrawable -> background.paint.color = ContextCompat.getColor(context, colorRes)
        is GradientDrawable -> background.setColor(ContextCompat.getColor(context, colorRes))
        is ColorDrawable -> background.color = ContextCompat.getColor(context, colorRes)
    }
}

/**
 * Inflates on a background thread, then on the main thread adds the view to the parent and calls
 * back; parentGroup also supplies the layout params for the inflated view.
 */
fun Context.inflateAsync(parentGroup: ViewGroup, layoutId: Int, onInflateCompleted: () -> Unit) {
    AsyncLayoutInflater(this).inflate(layoutId, parentGroup) { view, _, parent ->
        parent?.addView(view)
        onInflateCompleted()
    }
}

fun ViewGroup.removeAllViewsIfNeeded() {
    if (childCount > 0) {
        removeAllViews()
    }
}

/**
 * Keeps the padding from before any insets, so each pass can add insets to it without piling them
 * up; e.g. an initial top of 16 plus a 24 px status bar inset gives 40 every time.
 */
fun View.setInsetsListener(block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        block(view, insets, initialPadding)
    }
    // Insets are dispatched only to attached views, so the request is made now or on attach.
    applyInsetsWhenAttached()
}

private fun View.applyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so only the first attach triggers a request.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {
                ignore()
            }
        })
    }
}

/**
 * Each margin getter returns 0 when the params carry no margins.
 */
val View.marginTop: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

val View.marginBottom: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

val View.marginStart: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0

/**
 * Top-left corner in absolute screen pixels.
 */
val View.screenLocation: Point
    get() {
        val position = IntArray(2)
        getLocationOnScreen(position)
        return Point(position[0], position[1])
    }

/**
 * SHOW_IMPLICIT asks for the keyboard without forcing it; the view usually needs focus first.
 */
fun View.showKeyboard() {
    context.inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    context.inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Shows the keyboard only if the view actually took focus.
 */
fun View.focusAndShowKeyboard() {
    if (requestFocus()) {
        showKeyboard()
    }
}

/**
 * The window paints its system bar colors only while it draws the bar backgrounds, hence the flag.
 */
fun Window.setNavigationBarColorRes(colorRes: Int) {
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    navigationBarColor = ContextCompat.getColor(context, colorRes)
}

fun Window.setStatusBarColorRes(colorRes: Int) {
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    statusBarColor = ContextCompat.getColor(context, colorRes)
}

fun Activity.requestFullScreenWithoutTitle() {
    // requestWindowFeature must be called before the content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun TextView.setUnderline() {
    // Adds the underline flag and keeps the other paint flags.
    val flag = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    paintFlags = flag
}
