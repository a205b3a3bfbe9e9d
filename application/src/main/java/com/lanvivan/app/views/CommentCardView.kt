/*
 * Shows one comment as a card with a header, the comment body and a footer, all inflated once in
 * init and refilled each time a non-null comment is assigned. Assigning the comment runs bind,
 * which wires the three child views to the listener properties of this card. The header menu
 * listener and the footer like listener are copied at bind time, so they must be set before the
 * comment. The lambda handlers read their listener properties only when tapped. Taps on the author
 * and on the quoted parent are also reported to analytics.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lanvivan.app.R
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.utils.ProfileInfoManager

class CommentCardView(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    var headerView: CardHeaderView
    var commentView: CommentView
    var footerView: CommentCardFooterView

    /**
     * Assigning null leaves the previous comment's content and handlers in place, because bind
     * runs only for non-null values.
     */
    var comment: Comment? = null
        set(value) {
            field = value
            value?.let { bind(it) }
        }

    var commentHeaderListener: CardHeaderView.Listener? = null
    var commentFooterListener: CommentCardFooterView.Listener? = null
    var onCommentParentClickListener: ((parentComment: Comment) -> Unit)? = null
    var onCommentResendClickListener: ((comment: Comment) -> Unit)? = null

    // A comment card is tracked by the uuid of the comment it replies to
    val defaultAnalyticsId: String?
        get() = comment?.parent?.uuid

    init {
        orientation = VERTICAL
        layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val root = View.inflate(context, R.layout.comment_card_view, this)
        headerView = root.findViewById(R.id.card_header)
        commentView = root.findViewById(R.id.comment_view)
        footerView = root.findViewById(R.id.card_footer)
    }
    private fun bind(comment: Comment) {
        // Overrides the analytics defaults: the tap is reported with type "user" and the creator's
        // id instead of the parent comment's uuid.
        headerView.onUserClickListener = {
            trackCommentAuthor("user", comment.creator.id.toString())
            commentHeaderListener?.openUserProfile(comment.creator)
        }
        // Resending is only offered for comments that failed to send
        headerView.onResendClickListener =
            if (comment.isSendingFailed) ({ onCommentResendClickListener?.invoke(comment) }) else null
        // The failed-send flag is passed along with the creator and time, which matches the resend
        // handler set just above.
        headerView.bind(comment.creator, comment.createdAt, comment.isSendingFailed)
        headerView.reportable = comment
        headerView.resource = comment
        // Both header and footer are told whether the current profile wrote the comment, computed
        // separately for each.
        headerView.mine = ProfileInfoManager.isMe(comment.creator)
        headerView.menuListener = commentHeaderListener
        headerView.canBeEdited = true
        headerView.canBeRemoved = true

        commentView.setComment(comment)
        // Tapping the parent link on a comment without a parent throws. Otherwise the tap is
        // tracked first and the parent is then passed to the listener.
        commentView.setParentCommentClickListener {
            if (comment.parent == null) {
                throw IllegalArgumentException("Parent comment is clicked when comment.parent == null")
            } else {
                trackOriginalComment()
                onCommentParentClickListener?.invoke(comment.parent!!)
            }
        }
        // A double tap on the body hands liking to the footer, so the like handling stays in one
        // place.
        commentView.setDoubleClickListener { footerView.performLike() }

        footerView.setLikable(comment)
        footerView.setReportable(comment)
        footerView.setResource(comment)
        footerView.setMine(ProfileInfoManager.isMe(comment.creator))
        footerView.setLikeListener(commentFooterListener)
        // Reply reuses the footer listener's onCommentPicked with this card's comment; a null
        // listener makes the tap do nothing.
        footerView.setReplyClickListener {
            commentFooterListener?.onCommentPicked(comment)
        }
    }

    class ViewHolder(commentCardView: CommentCardView) : BaseViewHolder<CommentCardView>(commentCardView)

}
