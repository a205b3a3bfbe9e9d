/*
 * Builds footer bookshelf views by position. Each call looks up a shelf in the list and builds a
 * BookshelfShowcaseView with a footer cover at the requested width. It then removes the card's top
 * padding and makes a tap call the adapter's bookshelf click action with that shelf.
 */
package com.lanvivan.app.adapters

import android.view.View
import com.lanvivan.app.views.BookshelfShowcaseView
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.setPaddings
import com.lanvivan.domain.model.Bookshelf

internal class ShowcaseAdapterFooterBookshelvesViewHolderShelfViewFactory(
    private val list: List<Bookshelf>,
    private val holder: ShowcaseAdapter.FooterBookshelvesViewHolder,
    private val adapter: ShowcaseAdapter
) : (Int, Int) -> View? {

    override fun invoke(position: Int, width: Int): View? {
        // Positions outside the list give null instead of throwing, for example position 3 in a
        // three-item list.
        val bookshelf = list.getOrNull(position)
        return bookshelf?.let { shelf ->
            BookshelfShowcaseView(holder.container.context).withCover("cover_footer").bind(shelf).applyWidth(width).apply {
                bookshelfShowcaseViewCardRoot.setPaddings(top = 0, bottom = context.getDimensionPixelOffset(2131166338))
                setOnClickListener { onBookshelfClick(adapter, shelf, it) }
            }
        }
    }

    private fun onBookshelfClick(adapter: ShowcaseAdapter, bookshelf: Bookshelf, view: View) {
        adapter.bookshelfClickAction?.invoke(bookshelf, null)
    }
}
