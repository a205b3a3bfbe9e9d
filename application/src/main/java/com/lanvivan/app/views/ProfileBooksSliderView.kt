/*
 * Shows bookshelves as CardBookshelfListItem cards in a horizontal RecyclerView. bind hands the
 * list to the adapter. Each card's click passes its bookshelf to the listener stored at click
 * time, so a listener set after bind still applies.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.BaseSliderAdapter
import com.lanvivan.domain.model.Bookshelf

/**
 * The profile's row of bookshelves, scrolled sideways; a tap hands the bookshelf to the listener.
 */
class ProfileBooksSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var onBookClick: ((Bookshelf) -> Unit)? = null

    /**
     * Every bind sets a new click listener that captures that card's bookshelf, so a reused card
     * reports its current bookshelf. checkIdentity gives the adapter each bookshelf's uuid.
     */
    private val adapter = BaseSliderAdapter<Bookshelf, BookshelfListItem>(
        onCreateView = { parent: ViewGroup -> CardBookshelfListItem(parent.context) },
        onBindView = { view, bookshelf -> view.bind(bookshelf).setOnClickListener { onBookClick?.invoke(bookshelf) } },
        checkIdentity = { it.uuid }
    )

    @JvmField var recyclerView: RecyclerView = HorizontalSliderView(context).withDefaultItemSpacing().withAdapter(adapter)

    init {
        // Fills the parent's width and wraps its height, unless a parent adds the view with params
        // of its own.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(recyclerView)
    }

    fun setOnBookClickListener(listener: ((Bookshelf) -> Unit)?) {
        onBookClick = listener
    }

    fun bind(bookshelves: List<Bookshelf>) {
        adapter.updateItems(bookshelves)
    }
}
