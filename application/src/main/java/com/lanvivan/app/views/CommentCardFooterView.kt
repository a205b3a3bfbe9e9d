/*
 * The footer of a comment card, inflated from a layout, with a like toggle, a likes count and a
 * reply action. Taps on like and on the count do nothing until setLikable has stored a likable,
 * because both read it at tap time. performLike flips the like view locally and then calls the
 * listener with the same likable; the likable's own fields are not changed here. Of the other
 * stored values, only resource is read, through resourceUuid.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Reportable

/**
 * A comment's footer: the like toggle with the likes count, which opens the likers, and reply.
 */
class CommentCardFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Listener {
        fun onLike(likable: Likable)
        fun onShowLikers(likable: Likable)
        fun onCommentPicked(comment: Comment)
    }

    private val likeView: TextView
    private val likesCountView: TextView
    private val replyView: TextView

    private var likable: Likable? = null
    private var reportable: Reportable? = null
    private var resource: IResource? = null
    private var mine = false
    private var likeListener: Listener? = null

    /**
     * Null until setResource is given a non-null resource.
     */
    val resourceUuid: String? get() = resource?.uuid

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_comment_card_footer, this)
        likeView = findViewById(R.id.comment_footer_like)
        likesCountView = findViewById(R.id.comment_footer_likes_count)
        replyView = findViewById(R.id.comment_footer_reply)
        likeView.setOnClickListener { performLike() }
        // A tap on the count does nothing while the count is 0 or no likable is set, which matches
        // the empty text shown for zero.
        likesCountView.setOnClickListener { likable?.let { if (it.likesCount > 0) likeListener?.onShowLikers(it) } }
    }

    fun setLikable(likable: Likable) {
        this.likable = likable
        likeView.isActivated = likable.isLiked
        // Zero likes shows no number: a count of 0 gives empty text, and a count of 3 gives "3".
        likesCountView.text = if (likable.likesCount > 0) likable.likesCount.toString() else null
    }

    fun setReportable(reportable: Reportable?) {
        this.reportable = reportable
    }

    fun setResource(resource: IResource?) {
        this.resource = resource
    }

    fun setMine(mine: Boolean) {
        this.mine = mine
    }

    fun setLikeListener(listener: Listener?) {
        likeListener = listener
    }

    fun setReplyClickListener(listener: () -> Unit) {
        replyView.setOnClickListener {
            // The reply is logged before the listener runs; each call replaces the previous
            // handler.
            logReply()
            listener()
        }
    }

    /** Toggles the like: the view flips at once and the listener is told of the likable. */
    fun performLike() {
        val likable = likable ?: return
        // Logs the action about to happen: an activated view means the comment is already liked,
        // so this tap is an unlike.
        if (likeView.isActivated) logUnlike() else logLike()
        // The flip is based on the view's state, not on likable.isLiked, so repeated taps
        // alternate even though the model object is not updated here.
        likeView.isActivated = !likeView.isActivated
        likeListener?.onLike(likable)
    }
}
