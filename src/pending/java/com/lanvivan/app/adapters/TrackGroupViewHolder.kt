/*
 * Binds items through the subclass's bindView and reports each shown item to contentViewCallback.
 * The report is a ContentListViewModel with source "search_all", this holder's list type, and one
 * content model made of the item's two titles and its position. If the view is already laid out,
 * the report is sent at once; otherwise it waits for the view's next layout. It is sent only when
 * the holder's adapter position minus one is zero or more.
 */
package com.lanvivan.app.adapters

import android.view.View
import androidx.core.view.ViewCompat
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.app.views.AllHeaderContainer

abstract class TrackGroupViewHolder<T : Any?, V : View>(
    headerContainer: AllHeaderContainer,
    private val listType: String,
    contentViewCallback: Function1<ContentListViewModel, Unit>
) : GroupViewHolder<T, V>(headerContainer) {
    abstract fun getPrimaryTitle(item: T): String

    abstract fun getSecondaryTitle(item: T): String

    abstract fun bindView(view: V, item: T)

    private fun buildContentList(item: T, position: Int): ContentListViewModel {
        // For example, a holder at adapter position 3 reports list position 2.
        val listPosition: Int = this.adapterPosition - 1
        val contentModel: ContentListViewModel.ContentModel = ContentListViewModel.ContentModel(
            getPrimaryTitle(item),
            getSecondaryTitle(item), position)
        return ContentListViewModel(
            "search_all",
            position = listPosition,
            listType = listType,
            contentModels = listOf(contentModel)
        )
    }

    init {
        this.setViewBinderAction { view: V, item: T, position: Int ->
            bindView(view, item)
            // Report the shown content once the view has been laid out.
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
                // Adapter positions below 1 are skipped, including NO_POSITION (-1) when the
                // holder is not attached to an adapter.
                if (this@TrackGroupViewHolder.adapterPosition - 1 >= 0) {
                    contentViewCallback(buildContentList(item, position))
                }
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // Removed first so this bind reports once, not on every later layout.
                        v.removeOnLayoutChangeListener(this)
                        // Checked again here because the adapter position can change between
                        // binding and layout.
                        if (this@TrackGroupViewHolder.adapterPosition - 1 >= 0) {
                            contentViewCallback(buildContentList(item, position))
                        }
                    }
                })
            }
        }
    }
}
