/*
 * A bubble chip: an icon and a label inside a container whose background, padding, elevation, text
 * style and colours come from the view's attributes and style. The constructor inflates the layout
 * into this view and reads the attributes once into fields. It then calls bind, which pushes those
 * stored fields onto the child views along with the text, icon and selected state passed in.
 * Selection and background tint live on the container rather than on this FrameLayout, and later
 * bind or setter calls keep reusing the stored fields.
 */
package com.lanvivan.app.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.lanvivan.R
import com.lanvivan.common.android.getDimension
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.setPaddings
import com.lanvivan.common.android.showIf
import com.lanvivan.common.android.updatePaddings

class CheckableBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val defStyle: Int = 2132083168,
) : FrameLayout(context, attrs, 0) {

    /**
     * These lazy lookups search this view's children, so they only find the views once init has
     * inflated the layout.
     */
    internal val container by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.container) as ViewGroup
    }
    private val imageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.bubble_image) as ImageView
    }
    private val textView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.bubble_text) as TextView
    }
    private val defaultHorizontalPadding by lazy(LazyThreadSafetyMode.NONE) {
        context.getDimensionPixelOffset(2131166334)
    }
    private val defaultTextVerticalPadding by lazy(LazyThreadSafetyMode.NONE) {
        context.getDimensionPixelOffset(2131166339)
    }

    private var background: Drawable? = null
    private var elevation: Float = -1.0f
    /**
     * In pixels; bind applies it with COMPLEX_UNIT_PX, so it is not scaled a second time.
     */
    private var textSize: Float = 0f
    private var textColor: ColorStateList? = null
    @ColorInt
    private var backgroundColor: Int = 0
    private var isAllCapsEnabled: Boolean = false

    init {
        View.inflate(context, 2131624454, this)
        // Attributes absent from the XML fall back to the defStyle resource, and the array is
        // recycled in finally even if a read throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CheckableBubbleView, 0, defStyle)
        try {
            // Without one in the style, the layout's own background (which shows the selection) stays.
            background = a.getDrawable(11) ?: container.background
            elevation = a.getDimension(5, -1.0f)

            // Top and bottom padding default to 0, while start and end default to the shared
            // horizontal dimension.
            val paddingVertical = a.getDimensionPixelOffset(
                10,
                0
            )
            val paddingBottom = a.getDimensionPixelOffset(
                7,
                0
            )
            val paddingStart = a.getDimensionPixelOffset(
                8,
                defaultHorizontalPadding
            )
            val paddingEnd = a.getDimensionPixelOffset(
                9,
                defaultHorizontalPadding
            )
            container.setPaddings(paddingStart, paddingVertical, paddingEnd, paddingBottom)

            val textPaddingHorizontal = a.getDimensionPixelOffset(
                14,
                defaultTextVerticalPadding
            )
            val textPaddingVertical = a.getDimensionPixelOffset(
                13,
                defaultTextVerticalPadding
            )
            textView.updatePaddings(top = textPaddingHorizontal, bottom = textPaddingVertical)

            textSize = a.getDimension(
                0,
                context.getDimension(2131166542).toFloat()
            )
            textColor = a.getColorStateList(1)
            // A default of -1 is opaque white, which under MULTIPLY leaves the background's
            // colours unchanged.
            backgroundColor = a.getColor(6, -1)
            isAllCapsEnabled = a.getBoolean(4, true)

            // Applies everything read above, together with the text, icon and selected state given
            // in the attributes.
            bind(
                text = a.getString(3),
                iconDrawable = a.getDrawable(2),
                isContainerSelected = a.getBoolean(12, false)
            )
        } finally {
            a.recycle()
        }
    }

    /**
     * Every stored field is reapplied on each call, so calling it again safely changes the text,
     * icon or selection; it returns this for chaining.
     */
    fun bind(
        text: String?,
        iconDrawable: Drawable? = null,
        isContainerSelected: Boolean = false,
    ): CheckableBubbleView {
        // -1 means no elevation was given in the attributes
        if (elevation != -1.0f) {
            container.elevation = elevation
        }

        textView.text = text
        // The text is shown only when it is non-null and not blank: null gives null == false,
        // which is false, and "  " is blank.
        textView.showIf(text?.isBlank() == false)
        textView.isAllCaps = isAllCapsEnabled
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        // A null icon hides the image view but does not clear the drawable it already holds.
        imageView.showIf(iconDrawable != null)
        iconDrawable?.let { imageView.setImageDrawable(it) }

        // The background is set before setBackgroundColor so that the tint lands on the drawable
        // now in place.
        container.background = background
        container.isSelected = isContainerSelected
        setBackgroundColor(backgroundColor)
        setTextColor(textColor)
        return this
    }

    /**
     * Selection is read and written on the container, whose background shows it, not on this
     * FrameLayout.
     */
    override fun isSelected() = container.isSelected

    override fun setSelected(select: Boolean) {
        container.isSelected = select
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        backgroundColor = color
        // mutate() keeps the tint from reaching other users of the same drawable; a container with
        // no background only stores the colour.
        container.background?.mutate()?.setColorFilter(
            color,
            PorterDuff.Mode.MULTIPLY
        )
    }

    /**
     * A null colour falls back to a fixed colour resource rather than keeping the previous one.
     */
    fun setTextColor(color: ColorStateList?): CheckableBubbleView {
        if (color != null) {
            textView.setTextColor(color)
        } else {
            textView.setTextColor(
                ContextCompat.getColorStateList(context, 2131100781)
            )
        }
        return this
    }
}
