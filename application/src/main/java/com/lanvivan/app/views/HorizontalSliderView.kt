package com.lanvivan.app.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.analytics.helpers.contentlistview.ContentListViewScrollListener

/**
 * A list of items scrolled sideways, as the sliders of the showcase, author and book screens.
 */
class HorizontalSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val itemOffsets = Rect()

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        clipChildren = false
        clipToPadding = false
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * The offsets that [withItemDecoration] puts around each item.
     */
    fun setItemSpacing(left: Int, top: Int, right: Int, bottom: Int) {
        itemOffsets.set(left, top, right, bottom)
        invalidateItemDecorations()
    }

    fun withItemDecoration(): HorizontalSliderView = apply {
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                outRect.set(itemOffsets)
            }
        })
    }

    /**
     * A gap of [spacing] pixels between neighbouring items, none before the first.
     */
    fun withItemSpacing(spacing: Int = (DEFAULT_SPACING_DP * resources.displayMetrics.density).toInt()): HorizontalSliderView = apply {
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                outRect.left = if (parent.getChildAdapterPosition(view) > 0) spacing else 0
            }
        })
    }

    fun withDefaultItemSpacing(): HorizontalSliderView = withItemSpacing()

    fun withAdapter(adapter: Adapter<*>): HorizontalSliderView = apply { this.adapter = adapter }

    /**
     * The listener hears which items the user has seen, for the content-view analytics.
     */
    fun withContentViewListener(listener: (List<ContentListViewModel.ContentModel>) -> Unit): HorizontalSliderView = apply {
        addOnScrollListener(ContentListViewScrollListener(this, listener))
    }

    private companion object {
        const val DEFAULT_SPACING_DP = 8
    }
}
