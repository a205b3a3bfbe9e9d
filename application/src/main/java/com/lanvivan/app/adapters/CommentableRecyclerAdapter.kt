/*
 * Shows one commentable resource in the first row, a "more" button in the second and its loaded
 * comments after them. Subclasses create and bind the resource row through the two abstract hooks.
 * New comment lists are diffed and dispatched with an offset of 2, so the rows above are left
 * alone. The listeners set on the adapter are copied into each comment card when that card is
 * created. The button row is redrawn whenever the loading flag changes or the total is set, and
 * shows the count of comments not yet loaded.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.CommentCardFooterView
import com.lanvivan.app.views.CommentCardView
import com.lanvivan.app.views.MoreButton
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.Commentable
import com.lanvivan.utils.dispatchUpdatesTo
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

abstract class CommentableRecyclerAdapter<R : Commentable> :
    SingleEntityAdapter<R>() {
    private val resourceDelegate = UpdateEntityDelegate()
    /**
     * Row 1 is redrawn only when the flag actually changes, so setting the same value twice causes
     * no rebind.
     */
    private val commentsLoadingDelegate: ReadWriteProperty<Any, Boolean> =
        Delegates.observable(false) { _, old, new ->
            if (old != new) {
                notifyItemChanged(1)
            }
        }

    var onMoreClickListener: (() -> Unit)? = null

    var commentHeaderListener: CardHeaderView.Listener? = null

    var onCommentParentClickListener: ((Comment) -> Unit)? = null

    var onCommentResendClickListener: ((Comment) -> Unit)? = null

    var commentFooterListener: CommentCardFooterView.Listener? = null

    var resource: R? by resourceDelegate

    var isCommentsLoading: Boolean by commentsLoadingDelegate

    /**
     * Every assignment redraws row 1, even if the value has not changed.
     */
    var totalComments = 0
        set(value) {
            field = value
            notifyItemChanged(1)
        }

    private var comments: List<Comment> = emptyList()

    /**
     * Items match by uuid and contents by full equality, so an edited comment with the same uuid
     * is reported as a change rather than a removal plus an insertion. Moves are not detected.
     */
    fun updateComments(value: List<Comment>) {
        val old = comments
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = value.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition].uuid == value[newItemPosition].uuid
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == value[newItemPosition]
            }
        }, false)

        // The list is replaced before dispatching, so rows rebound during dispatch read the new
        // comments.
        comments = value
        // Comments start after the resource and the "more" button
        result.dispatchUpdatesTo(this, 2, null)
    }

    protected abstract fun bindCommentableHolder(holder: RecyclerView.ViewHolder, resource: R)
    protected abstract fun createCommentableViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * Row 0 is the resource, row 1 the "more" button and every later row a comment.
     */
    override fun getDataViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            else -> 2
        }
    }

    override val entity: R? get() {
        return resource
    }

    /**
     * The resource row and the button row.
     */
    override val entityCount get() = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                createCommentableViewHolder(parent)
            }

            1 -> {
                val more = MoreButton(parent.context).apply {
                    setOnClickListener {
                        onMoreClickListener?.invoke()
                    }
                }

                BaseRecyclerAdapter.SimpleViewHolder(more)
            }

            2 -> {
                CommentCardView.ViewHolder(CommentCardView(parent.context).apply {
                    // The listener values current at creation are copied into the card, so
                    // reassigning an adapter listener later does not reach cards that already
                    // exist.
                    commentHeaderListener = this@CommentableRecyclerAdapter.commentHeaderListener
                    onCommentParentClickListener = this@CommentableRecyclerAdapter.onCommentParentClickListener
                    onCommentResendClickListener = this@CommentableRecyclerAdapter.onCommentResendClickListener
                    commentFooterListener = this@CommentableRecyclerAdapter.commentFooterListener
                })
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * One extra row per loaded comment.
     */
    override val extraCount: Int get() {
        return comments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            0 -> {
                // The resource must be set before row 0 binds, or the !! throws.
                bindCommentableHolder(holder, resource!!)
            }

            1 -> {
                (holder.itemView as MoreButton).apply {
                    setLoading(isCommentsLoading)
                    // While loading, -1 is passed instead of a count. Otherwise, with
                    // totalComments 25 and 10 comments loaded, the button shows 15.
                    setCount(if (isCommentsLoading) -1 else totalComments - comments.size)
                }
            }

            2 -> {
                (holder.itemView as CommentCardView).run {
                    // The first two rows are not comments, so position 2 shows comments[0].
                    comment = comments[position - 2]
                }
            }
        }
    }

    companion object
}
