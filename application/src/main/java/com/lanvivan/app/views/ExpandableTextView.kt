/*
 * Shows a block of text that can be shown in full or cut short with a lowercase "more" link, and
 * that reacts to single and double taps. The layout is inflated in init, and then styled
 * attributes set the link color and the font. Each call to bind shows or hides the view, picks the
 * full or shortened text and installs a new tap listener on the inner container that keeps that
 * call's content. Touch events from outside can be sent into the container through dispatchTouch.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.lanvivan.R
import com.lanvivan.common.android.getColor
import com.lanvivan.common.android.getInteger
import com.lanvivan.common.android.setCollapsibleText
import com.lanvivan.common.android.setHtmlText
import com.lanvivan.common.android.setVisible

/**
 * View with expandable and collapsible description
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.expandableTextViewStyle
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Looked up lazily because the children only exist once init has inflated the layout, and the
     * NONE mode means there is no locking, so it should only be touched from the UI thread.
     */
    private val container by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.container) as DoubleClickableContainer
    }
    private val textView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.text) as TextView
    }

    @ColorInt
    private var linkColor: Int? = null

    /**
     * Character limit above which bind may shorten the text, read from an integer resource when
     * the view is constructed.
     */
    private var maxCollapsedLength: Int = context.getInteger(R.integer.text_max_collapsed_length)

    var clickListener: (() -> Unit)? = null

    var doubleClickListener: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.layout_expandable_text, this)
        readAttributes(attrs, defStyle)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ExpandableTextView,
            defStyle,
            0
        )

        // Falls back to the black color resource when the style gives no link color.
        linkColor = a.getColor(R.styleable.ExpandableTextView_linkColor, getColor(R.color.black))

        val fontFamily = a.getString(R.styleable.ExpandableTextView_fontFamily)
        textView.typeface = Typeface.create(fontFamily, 0)

        a.recycle()
    }

    /**
     * Takes a max of 100 as an example: a length of 80 gives true, a length of 150 gives false
     * (not ≤100 and not >200), and a length of 250 gives true. Null content always gives false.
     */
    private fun isCollapsible(content: String?, maxCollapsedContentLength: Int): Boolean {
        return if (content == null) false else
            content.length <= maxCollapsedContentLength || content.length > maxCollapsedContentLength * 2
    }

    fun bind(content: String?, showExpanded: Boolean) {
        setVisible(content != null && content.isNotBlank())

        val isCollapsible: Boolean
        // In this branch the text is shown in full and the flag is set to true, so a tap only
        // notifies clickListener. Null content with showExpanded false falls through to the else
        // branch.
        if (showExpanded || content != null && content.length < maxCollapsedLength) {
            isCollapsible = true
            textView.setHtmlText(content)
        } else {
            // The flag is passed inverted as the last argument of setCollapsibleText, and the tap
            // handler also reads it.
            isCollapsible = isCollapsible(content, maxCollapsedLength)
            textView.setCollapsibleText(
                content, maxCollapsedLength, linkColor, context.getString(R.string.more).lowercase(), !isCollapsible)
        }

        // A single tap on collapsed text shows it in full, otherwise the click listener is notified
        container.setListener(DoubleClickableContainer.SimpleListener(
            onClick = {
                if (isCollapsible) {
                    clickListener?.invoke()
                } else {
                    textView.setHtmlText(content)
                }
            },
            onDoubleClick = { doubleClickListener?.invoke() }
        ))
    }

    /**
     * Lets a parent send a touch into the container so that its single and double tap detection
     * runs.
     */
    fun dispatchTouch(event: MotionEvent): Boolean {
        return container.dispatchTouchEvent(event)
    }
}
