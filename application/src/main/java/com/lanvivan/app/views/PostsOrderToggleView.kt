/*
 * Shows which creation order a bookshelf's posts use. A tap passes the opposite order to
 * onPostsOrderClickListener but leaves the label unchanged, so the caller must call setPostsOrder
 * to confirm it.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanvivan.R
import com.lanvivan.domain.model.PostsOrder

/**
 * Names the order in which a bookshelf's posts are listed; a tap asks for the other order.
 */
class PostsOrderToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var onPostsOrderClickListener: ((postsOrder: PostsOrder) -> Unit)? = null

    private var postsOrder = PostsOrder.CREATION_DESC

    init {
        // 16dp in pixels, with half as much above and below: at density 2 this is 32 px at the
        // sides and 16 px at the top and bottom.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        setOnClickListener {
            onPostsOrderClickListener?.invoke(
                if (postsOrder == PostsOrder.CREATION_DESC) PostsOrder.CREATION_ASC else PostsOrder.CREATION_DESC
            )
        }
        setPostsOrder(postsOrder)
    }

    fun setPostsOrder(order: PostsOrder) {
        postsOrder = order
        // Any order other than CREATION_DESC is labelled oldest first.
        setText(if (order == PostsOrder.CREATION_DESC) R.string.posts_order_newest_first else R.string.posts_order_oldest_first)
    }
}
