/*
 * Turns the adapter positions on screen in a RecyclerView with a LinearLayoutManager into
 * ContentModel entries and passes them to createModelFunc. This happens once after the first
 * layout and then on every scroll. Items come from a BaseSliderAdapter: either directly as IBook,
 * or from SeriesPart resources, or from IndexedValue wrappers. Each call reports everything in
 * view, including items reported before.
 */
package com.lanvivan.analytics.helpers.contentlistview

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.app.adapters.BaseSliderAdapter
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.utils.analytics.objectType
import kotlin.collections.IndexedValue

class ContentListViewScrollListener(
    private val recyclerView: RecyclerView,
    private val createModelFunc: (List<ContentListViewModel.ContentModel>) -> Unit
) : RecyclerView.OnScrollListener() {

    init {
        // Visible positions are only valid after layout, so a view that is already laid out is
        // reported at once, and any other view waits for its next layout.
        if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
            (recyclerView.layoutManager as? LinearLayoutManager)
                ?.let { reportVisibleItems(it) }
        } else {
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so only the first layout causes a report; after
                    // that, reports come from onScrolled.
                    v.removeOnLayoutChangeListener(this)
                    (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.let { reportVisibleItems(it) }
                }
            })
        }
    }

    private fun reportVisibleItems(linearLayoutManager: LinearLayoutManager) {
        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        // A list with no item in view (not laid out yet, or of no size) has nothing to report.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return
        // The range is inclusive and counts partly visible items: first 3 and last 5 give [3, 4,
        // 5].
        val visibleItemsPositions = (firstVisibleItemPosition..lastVisibleItemPosition)
            .toList()

        // With no BaseSliderAdapter, an empty adapter or an unknown first item type, nothing is
        // reported and createModelFunc is not called.
        val contentList = (recyclerView.adapter as? BaseSliderAdapter<*, *>)?.let { adapter ->
            if (adapter.items.isEmpty()) return@let null
            // The first item alone decides the type. Items of other types become null below, so
            // contentList keeps the adapter's positions.
            when (adapter.items.first()) {
                is SeriesPart -> {
                    // In a series list, each part reports its resource.
                    adapter.items.map { item ->
                        (item as? SeriesPart)?.resource
                    }
                }
                is IndexedValue<*> -> {
                    // A wrapped item reports its value only when that value is an IBook; otherwise
                    // it becomes null.
                    adapter.items.map { item ->
                        (item as? IndexedValue<*>)?.value as? IBook
                    }
                }
                is IBook -> {
                    adapter.items.map { item -> item as? IBook }
                }
                else -> null
            }
        } ?: return

        visibleItemsPositions
            .mapNotNull { position ->
                val content = contentList.getOrNull(position) ?: return@mapNotNull null
                // The stored position is the adapter position, not the index within the visible
                // range.
                ContentListViewModel.ContentModel(
                    content.objectType(),
                    content.uuid,
                    position
                )
            }
            .also { contentModelList ->
                createModelFunc(contentModelList)
            }
    }

    /**
     * RecyclerView also calls this with dx and dy of 0 when the visible range changes after a
     * layout, so such changes are reported too.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        (recyclerView.layoutManager as? LinearLayoutManager)
            ?.let { reportVisibleItems(it) }
    }
}
