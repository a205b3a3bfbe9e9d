package com.lanvivan.app.views.cover

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Image
import com.lanvivan.domain.model.Series
import com.lanvivan.utils.imageLoader

/**
 * A book or series cover: loads the image of the given size and keeps the image's ratio along
 * the side that [AdjustType] names, on the cover's background colour until the image arrives.
 */
class Cover(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    enum class CoverSize { NONE, SMALL, LARGE, HUGE, GIGANTIC }

    /**
     * The side that follows the other one: HEIGHT from the width, WIDTH from the height.
     */
    enum class AdjustType { WIDTH, HEIGHT }

    private var image: Image? = null
    private var coverSize = CoverSize.SMALL
    private var adjustType = AdjustType.HEIGHT

    /**
     * Where the cover is shown, for the analytics of its clicks.
     */
    var source: String? = null
        private set

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun bind(
        book: IBook,
        adjustType: AdjustType = AdjustType.HEIGHT,
        coverSize: CoverSize = CoverSize.SMALL
    ): Cover = show(book.cover, adjustType, coverSize)

    fun bindBook(book: IBook, adjustType: AdjustType = AdjustType.HEIGHT): Cover = bind(book, adjustType)

    fun setBook(book: IBook, coverSize: CoverSize = CoverSize.SMALL): Cover = bind(book, coverSize = coverSize)

    fun bindSeries(
        series: Series,
        adjustType: AdjustType = AdjustType.WIDTH,
        coverSize: CoverSize = CoverSize.SMALL
    ): Cover = show(series.cover, adjustType, coverSize)

    fun withSource(source: String): Cover = apply { this.source = source }

    /**
     * The audio badge. This cover draws none over its image, so the badge stays out of the layout
     * and hiding it leaves the cover unchanged.
     */
    val iconAudio: View by lazy(LazyThreadSafetyMode.NONE) { View(context) }

    /**
     * Loads the bound image again, for instance after the view's size has changed.
     */
    fun refresh() {
        image?.let { show(it, adjustType, coverSize) }
    }

    /**
     * Drops the image, so a reused list item does not show the previous cover.
     */
    fun recycle() {
        imageLoader().cancelDisplayTask(this)
        image = null
        setImageDrawable(null)
    }

    fun clear() = recycle()

    fun reset() = recycle()

    private fun show(image: Image, adjustType: AdjustType, coverSize: CoverSize): Cover = apply {
        val sizeChanged = this.image?.ratio != image.ratio || this.adjustType != adjustType
        this.image = image
        this.adjustType = adjustType
        this.coverSize = coverSize
        setBackgroundColor(image.backgroundColorHex?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.LTGRAY)
        if (sizeChanged) requestLayout()
        val url = if (coverSize == CoverSize.SMALL || coverSize == CoverSize.NONE) {
            image.small ?: image.large
        } else {
            image.large ?: image.small
        }
        setImageDrawable(null)
        if (url != null) imageLoader().displayImage(url, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val ratio = image?.ratio ?: 0.0
        if (ratio <= 0.0) return
        when (adjustType) {
            AdjustType.HEIGHT -> setMeasuredDimension(measuredWidth, (measuredWidth / ratio).toInt())
            AdjustType.WIDTH -> setMeasuredDimension((measuredHeight * ratio).toInt(), measuredHeight)
        }
    }
}
