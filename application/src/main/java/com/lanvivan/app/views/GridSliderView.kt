/*
 * RecyclerView that lays items out in three rows scrolling sideways, with children and padding not
 * clipped. Builder-style methods attach the analytics scroll listener and the slider adapter and
 * return the same view, so they can be chained.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.analytics.helpers.contentlistview.ContentListViewScrollListener
import com.lanvivan.app.adapters.BaseSliderAdapter

/**
 * Horizontal grid slider view with 3 rows
 */
class GridSliderView(
        context: Context,
        attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Turning clipping off lets items draw into the padding and past their bounds while
        // scrolling.
        clipChildren = false
        clipToPadding = false

        layoutManager = GridLayoutManager(
                context,
                3,
                GridLayoutManager.HORIZONTAL,
                false
        )
    }

    /**
     * ContentListViewScrollListener gets this view and the callback that receives lists of content
     * models; each call adds another listener.
     */
    fun withScrollListener(
            createModelFunc: (List<ContentListViewModel.ContentModel>) -> Unit) : GridSliderView {

        super.addOnScrollListener(ContentListViewScrollListener(
                recyclerView = this,
                createModelFunc = createModelFunc))

        return this
    }

    /**
     * Only accepts BaseSliderAdapter subclasses, unlike setAdapter.
     */
    fun withAdapter(adapter: BaseSliderAdapter<*, *>) : GridSliderView {
        super.setAdapter(adapter)
        return this
    }
}
