/*
 * A vertical LinearLayout that inflates a story card (header, one book row and a card container)
 * and can append a "show more" button after it. Assigning storyHeader binds the header, assigning
 * book binds the row, and moreBooksCount adds, relabels or removes the button. Subclasses can swap
 * the card layout by overriding getLayoutId.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.lanvivan.app.R
import com.lanvivan.common.ProxyDelegate
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.FeedStory

open class BookStoryView(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    var bookItemListener by ProxyDelegate { listItem::listener }

    var addToWishListListener by ProxyDelegate { listItem::onAddToWishListListener }

    lateinit var listItem: BookListItem
    var headerView: CardHeaderView
    var cardView: CardView
    var onDeeplinkClickListener: ((String) -> Unit)? = null
    var onMoreClickListener: (() -> Unit)? = null
    /**
     * onDeeplinkClickListener is copied into the header only when a non-null header is assigned,
     * so set it first; later changes don't reach the header. Assigning null keeps the previous
     * binding.
     */
    var storyHeader: FeedStory.Header? = null
        set(value) {
            field = value
            if (value != null) {
                headerView.onDeeplinkClickListener = onDeeplinkClickListener
                headerView.bind(value, false)
            }
        }

    open var book: Book? = null
        set(value) {
            field = value
            if (value != null) {
                listItem.bind(value)
            }
        }

    /**
     * The button is kept at child index 1, right after the inflated card. A count of 0 or less
     * removes it. A positive count reuses the existing button or inflates one the first time, then
     * sets its plural text, e.g. 3 selects the plural form for 3.
     */
    var moreBooksCount = 0
        set(value) {
            field = value
            if (value <= 0) {
                if (childCount > 1) {
                    removeViewAt(1)
                }
                return
            }
            val view = getChildAt(1) ?: LayoutInflater.from(context).inflate(
                R.layout.view_show_more,
                this,
                false
            ).also {
                addView(it)
            }
            (view as Button).apply {
                text = resources.getQuantityString(R.plurals.text_more_books_d, value, value)
                setOnClickListener(::onMoreClick)
            }
        }

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // getLayoutId is called here, while the object is still being built, so an override must
        // not depend on subclass fields. inflate attaches the layout to this view and returns it,
        // so the lookups below search this view.
        val view = inflate(context, getLayoutId(), this)

        headerView = view.findViewById<View>(R.id.headerView) as CardHeaderView
        listItem = view.findViewById<View>(R.id.listItem) as BookListItem
        cardView = view.findViewById<View>(R.id.cardView) as CardView
    }

    private fun onMoreClick(view: View) {
        onMoreClickListener?.invoke()
    }

    open fun getLayoutId(): Int {
        return R.layout.view_book_story
    }

    class ViewHolder(view: BookStoryView) : BaseViewHolder<BookStoryView>(view) {

        /**
         * Clears the row's cover whenever the holder is unbound.
         */
        override fun unbind() {
            view.listItem.cover.clear()
        }
    }
}
