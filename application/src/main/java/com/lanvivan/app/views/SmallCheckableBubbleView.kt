/*
 * A deprecated bubble-shaped filter button: it inflates notes_filter_button into itself, reads
 * title, icon, background, caps flag and elevation from styled attributes, and shows them through
 * setContent. The child views are looked up lazily on first use, which works because init inflates
 * the layout before anything reads them. setContent copies the stored text color, caps flag,
 * elevation and background into the children, so a later withTextColor only shows after the next
 * setContent call. Both methods return the view so calls can be chained.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.common.android.setVisible
import kotlin.LazyThreadSafetyMode

@Deprecated("Use CheckableBubbleView")
class SmallCheckableBubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    val defStyle: Int = R.style.BookNotesFilterButton,
    @param:ColorRes val textColorResId: Int = R.color.bm_dark_gray_90
) : FrameLayout(context, attrs, 0) {

    private val container: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.container) as ViewGroup }

    private val imageView: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.iconView) as ImageView }

    private val textView: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.titleView) as TextView }

    /**
     * -1 means no elevation attribute was given; setContent then leaves the container's own
     * elevation as it is.
     */
    private var elevation = -1f

    private var textColor: Int

    private var defaultTextColor: Int

    private var allCaps = true

    private var bubbleBackground: Drawable? = null

    private var secondaryDrawable: Drawable? = null

    /**
     * Null or empty text hides the title, and a null icon hides the image, so setContent("News")
     * shows only the title.
     */
    fun setContent(text: String?, iconDrawable: Drawable? = null): SmallCheckableBubbleView {
        if (elevation != -1f) {
            container.elevation = elevation
        }
        textView.text = text
        textView.isAllCaps = allCaps
        textView.setTextColor(textColor)
        textView.setVisible(!text.isNullOrEmpty())
        imageView.setImageDrawable(iconDrawable)
        imageView.setVisible(iconDrawable != null)
        container.background = bubbleBackground

        return this
    }

    fun withTextColor(textColor: Int): SmallCheckableBubbleView {
        this.textColor = textColor
        return this
    }

    /**
     * This tints rather than replaces: the container's current background is multiplied by the
     * color, so white leaves it unchanged. mutate keeps the filter off other drawables that share
     * its state. Nothing happens if the container has no background, and the view's own background
     * is not touched.
     */
    override fun setBackgroundColor(@ColorInt backgroundColor: Int) {
        container.background?.mutate()?.setColorFilter(
            backgroundColor, PorterDuff.Mode.MULTIPLY
        )
    }

    init {
        // Inflation has to come first, because setContent at the end of this block resolves the
        // lazy child views.
        inflate(context, R.layout.notes_filter_button, this)
        textColor = ContextCompat.getColor(context, textColorResId)
        defaultTextColor = ContextCompat.getColor(context, R.color.bm_green)
        // Values come from attrs, with defStyle as the fallback style; the numeric indexes are
        // positions within R.styleable.SmallCheckableBubbleView.
        val showArticleBtnStyle =
            context.obtainStyledAttributes(attrs, R.styleable.SmallCheckableBubbleView, 0, defStyle)
        try {
            bubbleBackground = showArticleBtnStyle.getDrawable(4)
            secondaryDrawable = showArticleBtnStyle.getDrawable(5)
            allCaps = showArticleBtnStyle.getBoolean(2, true)
            elevation = showArticleBtnStyle.getDimension(3, -1f)
            val title = showArticleBtnStyle.getString(1)
            val drawable = showArticleBtnStyle.getDrawable(0)
            setContent(title, drawable)
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading it or setContent
            // throws.
            showArticleBtnStyle.recycle()
        }
    }
}
