/*
 * A list row that inflates its layout into itself and binds a counter to it. bind fills the row
 * with a default rounded book cover, a fixed title string and the formatted counter, and attaches
 * the click listener to the inner root. A click then goes through onRootClick to whatever
 * onItemClick holds at that moment. The nested ViewHolder clears the cover bitmap on unbind.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lanvivan.R
import com.lanvivan.utils.CountersFormatterUtils
import com.lanvivan.utils.ImageLoaderHelper
import com.lanvivan.utils.RoundedOptions
import com.lanvivan.utils.getRoundedImageOptions
import com.lanvivan.utils.imageLoader

class BookshelfMyBookListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Looked up in init, after the layout is inflated.
     */
    @JvmField var root: ViewGroup
    @JvmField var cover: ImageView
    @JvmField var textViewTitle: TextView
    @JvmField var textViewCounters: TextView

    /**
     * Stays null until a caller sets it, and while it is null a click does nothing.
     */
    var onItemClick: (() -> Unit)? = null

    init {
        // AbsListView.LayoutParams makes the row full width and only as tall as its content inside
        // a ListView-style parent.
        layoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below can find them.
        inflate(context, R.layout.list_item_bookshelf_my_book, this)
        root = findViewById<View>(R.id.root) as ViewGroup
        cover = findViewById<View>(R.id.bookshelfBookCover) as ImageView
        textViewTitle = findViewById<View>(R.id.bookshelfMyBooksListTitle) as TextView
        textViewCounters = findViewById<View>(R.id.bookshelfMyBooksListSubtitle) as TextView
    }

    /**
     * apply returns this view, so calls can be chained; each call attaches the click listener
     * again and reloads the cover.
     */
    fun bind(bookCounter: Int) = apply {

        // The listener is set on the inner root, not on this FrameLayout, so clicks are only
        // reported once bind has run.
        root.setOnClickListener {
            onRootClick()
        }

        imageLoader(true).displayImage(
            ImageLoaderHelper.createDrawableUri(R.drawable.bkcrd_book_default),
            cover,
            getRoundedImageOptions(RoundedOptions(
                    resources.getDimensionPixelOffset(R.dimen.bookshelf_nav_item_book_icon_size),
                    resources.getDimensionPixelOffset(2131165282),
            ))
        )

        textViewTitle.setText(R.string.bookshelf_my_books)

        textViewCounters.text = CountersFormatterUtils.getCountersString(context, bookCounter)
    }

    private fun onRootClick() {
        // onItemClick is read at click time, so a callback set after bind still fires.
        onItemClick?.invoke()
    }

    class ViewHolder(view: BookshelfMyBookListItem) : BaseViewHolder<BookshelfMyBookListItem>(view) {

        // Releases the cover bitmap when the holder is recycled
        override fun unbind() {
            view.cover.setImageBitmap(null)
        }
    }
}
