/*
 * A vertical feed story that holds a header card, a bookshelf list item and, when needed, a "more"
 * button kept as child 1. The constructor inflates the layout and looks up the children. After
 * that, setting storyHeader or bookshelf binds the child at once, and a null value leaves the
 * child unchanged. Setting moreBookshelvesCount adds, relabels or removes the button.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import com.lanvivan.app.R
import com.lanvivan.common.ProxyDelegate
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.FeedStory

class BookshelfStoryView : LinearLayout {

    /**
     * Looked up in the constructor, after it has inflated the layout.
     */
    lateinit var headerView: CardHeaderView
    lateinit var listItem: BookshelfListItem

    var storyHeader: FeedStory.Header? = null
        set(value) {
            field = value
            if (value != null) {
                // The listener is copied only at this point, so onDeeplinkClickListener must be
                // set before storyHeader for the header to receive it.
                headerView.onDeeplinkClickListener = onDeeplinkClickListener
                headerView.bind(value, true)
            }
        }
    var onDeeplinkClickListener: ((String) -> Unit)? = null

    var bookshelf: Bookshelf? = null
        set(value) {
            field = value
            if (value != null) {
                listItem.bind(value)
            }
        }

    // Resolved lazily so the list item is looked up only after inflation
    var bookshelfItemListener: FollowableItemListener<Bookshelf>? by ProxyDelegate { listItem::listener }

    var onMoreClickListener: (() -> Unit)? = null
    /**
     * A value of 0 or less removes child 1 if more than one child exists. A value of 3 uses 3 as
     * both the plural quantity and the format argument.
     */
    var moreBookshelvesCount: Int = 0
        set(value) {
            field = value
            if (value <= 0) {
                if (childCount > 1) {
                    removeViewAt(1)
                }
            } else {
                // Reuses child 1 when it exists. Otherwise the button is inflated without
                // attaching and then added, which makes it the last child.
                val moreButton = getChildAt(1) ?: LayoutInflater.from(context).inflate(R.layout.view_shadowed_button, this, false).also { addView(it) }
                (moreButton as Button).apply {
                    text = resources.getQuantityString(R.plurals.showMoreCollectionsFormat, value, value)
                    // Reassigned on every update. It calls whatever onMoreClickListener holds at
                    // the moment of the click.
                    this.setOnClickListener { onMoreClickListener?.invoke() }
                }
            }
        }

    /**
     * The lateinit fields are looked up only after inflation, so the property setters fail if they
     * run before this constructor completes.
     */
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        View.inflate(context, R.layout.view_bookshelf_story, this)
        headerView = findViewById(R.id.bookshelfStoryViewHeaderView)
        listItem = findViewById(R.id.bookshelfStoryViewListItem)
    }

    class ViewHolder(view: BookshelfStoryView) : BaseViewHolder<BookshelfStoryView>(view) {

        /**
         * Clears the list item's cover bitmap when the holder is recycled.
         */
        override fun recycle() {
            view.listItem.cover.setImageBitmap(null)
        }
    }
}
