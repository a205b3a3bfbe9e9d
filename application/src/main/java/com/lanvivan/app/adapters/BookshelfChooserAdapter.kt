/*
 * Feeds a list with an optional leading row that shows the profile's library card count, one row
 * per bookshelf, and a trailing footer row. Each row kind is built by its own helper and wired to
 * one of the constructor callbacks, so clicks go straight back to the caller. Row positions become
 * bookshelf indexes through the position extension, which subtracts the leading row when it is
 * shown.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lanvivan.app.views.BookshelfListItem
import com.lanvivan.app.views.BookshelfMyBookListItem
import com.lanvivan.app.views.SimpleBookshelfListItem
import com.lanvivan.app.views.SimpleFollowableItemListener
import com.lanvivan.app.views.TextImageItemView
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.utils.ProfileInfoManager

class BookshelfChooserAdapter(
    private val showAddToMyBooksOption: Boolean,
    private val bookshelves: List<Bookshelf>,
    private val onAddToMyBooksClickListener: () -> Unit,
    private val onBookshelfClickListener: (Bookshelf) -> Unit,
    private val onFooterClickListener: () -> Unit
) : BaseAdapter() {

    companion object {
        private const val VIEW_TYPE_MY_BOOKS_OPTION = 0
        private const val VIEW_TYPE_BOOKSHELF = 1
        private const val VIEW_TYPE_ADD = 2
    }

    /**
     * Maps an adapter position to a bookshelf index: with the leading row shown, position 1 gives
     * index 0; without it, position 0 gives index 0.
     */
    private val Int.position: Int
        get() = if (showAddToMyBooksOption) this - 1 else this

    override fun getViewTypeCount() = 3

    /**
     * For 3 bookshelves this is 5 with the leading row and 4 without; with no bookshelves the
     * footer row still remains.
     */
    override fun getCount() = bookshelves.size +
            (if (showAddToMyBooksOption) 2 else 1)

    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int) = position.toLong()

    /**
     * The leading-row check comes first, so with the option on and no bookshelves, position 0 is
     * that row and position 1 is the footer.
     */
    override fun getItemViewType(position: Int) = when {
        showAddToMyBooksOption && position == 0 -> VIEW_TYPE_MY_BOOKS_OPTION
        position == count - 1 -> VIEW_TYPE_ADD
        else -> VIEW_TYPE_BOOKSHELF
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
        when (getItemViewType(position)) {
            VIEW_TYPE_MY_BOOKS_OPTION -> createMyBooksView(parent)
            VIEW_TYPE_ADD -> createFooterView(parent)
            else -> {
                // Only bookshelf rows are recycled; the leading row and the footer are built anew
                // on every call, and a convertView of any other type is replaced by a new item.
                val view = convertView as? BookshelfListItem
                    ?: SimpleBookshelfListItem(parent.context)
                bindBookshelf(view, position)
            }
        }

    private fun bindBookshelf(convertView: BookshelfListItem, position: Int) =
        convertView.apply {
            controlsTrackingIsOverridden = true
            listener = SimpleFollowableItemListener({ onBookshelfClickListener(it) })
            bind(bookshelves[position.position])
        }

    private fun createMyBooksView(parent: ViewGroup) =
        BookshelfMyBookListItem(parent.context).apply {
            // The count is read from the profile once, when this row is built, and is not
            // refreshed afterwards.
            onItemClick = onAddToMyBooksClickListener
        }.bind(ProfileInfoManager.getProfile().counters.libraryCardsCount)

    private fun createFooterView(parent: ViewGroup) =
        TextImageItemView(parent.context).apply {
            setup(2132017541, 2132017582, "contextmenu")
            setOnClickListener { onFooterClickListener() }
        }
}
