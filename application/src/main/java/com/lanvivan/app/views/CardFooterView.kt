/*
 * Builds the footer row of a card from the view_card_footer layout. The row holds a like count
 * with liker avatars, a comment count, a share icon and a count of users who added the item. The
 * setters for likable, commentable, shareable and usersAddedCount each show or hide their part and
 * bind click handlers. Most handlers first log a click through the tracking extensions, passing
 * controlType and the resource uuid, then call the matching listener, which is read at click time.
 * A like tap is handled here by toggleLike, which flips the activated state, swaps the current
 * user's avatar, notifies LikeListener and rereads the count. A counter in the companion object is
 * shared by every footer and decides when the double-tap tip appears.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.app.book2.views.LikerAvatarsView
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.android.setBackgroundColorRes
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Shareable
import com.lanvivan.domain.utils.ProfileInfoManager
import com.bumptech.glide.Glide

class CardFooterView(
    context: Context, attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    interface LikeListener {
        fun onLikeToggled(likable: Likable)
        fun onLikesCountClick(likable: Likable)
    }

    interface CommentListener {
        fun onCommentClick(commentable: Commentable)
        fun onCommentsCountClick(commentable: Commentable)
    }

    /**
     * Has no methods; the view only stores it through menuListener and setListeners.
     */
    interface MenuListener

    interface ShareListener {
        fun onShare(shareable: Shareable)
    }

    /**
     * These views are bound in init right after inflation and are non-null from then on.
     */
    private val likerAvatars: LikerAvatarsView
    private val likeCountView: TextView
    private val commentsCountView: TextView
    private val commentContainer: LinearLayout
    private val shareIcon: ImageView
    private val usersAddedView: TextView
    private val profileAvatar: ImageView

    var likeListener: LikeListener? = null
    var commentListener: CommentListener? = null
    var menuListener: MenuListener? = null
    var shareListener: ShareListener? = null
    /**
     * Passed as the type argument of every tracking call made from this view; null is allowed.
     */
    var controlType: String? = null

    var likable: Likable? = null
        set(value) {
            field = value
            // filterIsInstance drops any entry that is not a String, including nulls, and a null
            // likable yields an empty list.
            val likerAvatarUrls = value?.likerAvatarUrls?.filterIsInstance<String>().orEmpty()
            likerAvatars.likerAvatarsUrls = likerAvatarUrls
            likeCountView.setVisible(value != null)
            // The handler captures this value, so a later reassignment rebinds it. The like count
            // view itself is the like toggle, not a likes-list link.
            likeCountView.setOnClickListener { value?.let { toggleLike(it) } }
            // toggleLike reads isActivated to decide between like and unlike, so it must start out
            // matching isLiked.
            likeCountView.isActivated = value?.isLiked ?: false
            updateLikesCount()
        }

    var commentable: Commentable? = null
        set(value) {
            field = value
            commentsCountView.setVisible(value != null)
            commentsCountView.setBackgroundColorRes(Color.RED)
            // Passing null removes any earlier handler, so clearing commentable also disables taps
            // on the container and the count.
            commentContainer.setOnClickListener(
                if (value != null) View.OnClickListener { trackComment(controlType, resourceUuid); commentListener?.onCommentClick(value) } else null
            )
            commentsCountView.setOnClickListener(
                if (value != null) View.OnClickListener { trackCommentsCount(controlType, resourceUuid); commentListener?.onCommentsCountClick(value) } else null
            )
            updateCommentsCount()
        }

    var shareable: Shareable? = null
        set(value) {
            field = value
            shareIcon.setVisible(value != null)
            shareIcon.setOnClickListener(
                if (value != null) View.OnClickListener { shareListener?.onShare(value) } else null
            )
        }

    var usersAddedCount = 0
        set(value) {
            field = value
            // Zero or a negative count hides the view, drops its handler and clears its text.
            usersAddedView.setVisible(value > 0)
            usersAddedView.setOnClickListener(
                if (value > 0) View.OnClickListener {
                    trackBookAdded(controlType, resourceUuid)
                    usersAddedClickListener?.invoke()
                } else null)
            usersAddedView.text = if (value > 0) buildCountText(R.plurals.book_added, value) else null
        }

    /**
     * Called after trackBookAdded, and only while usersAddedCount is above 0.
     */
    var usersAddedClickListener: (() -> Unit)? = null

    var resource: IResource? = null

    /**
     * Sent as the id of every tracking event; it is null while resource is unset.
     */
    private val resourceUuid: String?
        get() = resource?.uuid

    /**
     * Colors only the first occurrence of the count's digits in the plural text. For example, with
     * count 12 found at index 5, the span covers 5 to 7.
     */
    private fun buildCountText(stringRes: Int, count: Int): Spannable {
        val nReviewsText = resources.getQuantityString(stringRes, count, count)

        val spannable = SpannableStringBuilder(nReviewsText)

        // If the digits are absent, indexOf gives -1. setSpan then throws for the negative start,
        // and the text is returned unstyled.
        try {
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.monochrome_gray)),
                nReviewsText.indexOf(count.toString()),
                nReviewsText.indexOf(count.toString()) + count.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } catch (exc: IndexOutOfBoundsException) {
            return spannable
        }

        return spannable

    }

    init {
        orientation = VERTICAL
        // Inflation must come before the findViewById calls, which look up children attached to
        // this view.
        View.inflate(context, R.layout.view_card_footer, this)
        likerAvatars = findViewById(R.id.liker_avatars)
        likeCountView = findViewById(R.id.likes_count)
        commentsCountView = findViewById(R.id.comments_count)
        commentContainer = findViewById(R.id.comment_container)
        shareIcon = findViewById(R.id.share_icon)
        usersAddedView = findViewById(R.id.text_number_of_users)
        profileAvatar = findViewById(R.id.profile_avatar)
        // Applies the default tint and text color before any model is set.
        setAccentColor(false)
    }

    private fun loadAvatar() {
        // With no profile the model passed to Glide is null.
        Glide.with(context).load(ProfileInfoManager.getProfileOrNull()?.avatarUrl).circleCrop().into(profileAvatar)
    }

    private fun toggleLike(likable: Likable) {
        clickCount++
        with(Preferences) {
            // clickCount is only ever incremented, so the tip can appear only on the second toggle
            // made in any footer since the process started, and only if the preference is still
            // unset.
            if (!isLikesDoubleClickTutorialShown && clickCount == 2) {
                Toast.makeText(context, context.getString(R.string.likes_double_click_tip), Toast.LENGTH_LONG).apply {
                    setGravity(
                        Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
                        0,
                        resources.getDimension(R.dimen.margin_small).toInt() + resources.getDimension(R.dimen.nav_bar_height).toInt()
                    )
                    show()
                }
                isLikesDoubleClickTutorialShown = true
            }
        }

        // The activated state still reflects the old value here, so a not-activated view means
        // this tap is a like.
        if (!likeCountView.isActivated) {
            trackLike(controlType, resourceUuid)
            likerAvatars.loadCurrentUserAvatar()
        } else {
            trackUnlike(controlType, resourceUuid)
            likerAvatars.clearCurrentUserAvatar()
        }
        likeCountView.isActivated = !likeCountView.isActivated
        // The listener runs after the flip. The shown count is then reread from likable, so it
        // changes only if likesCount reflects the toggle.
        likeListener?.onLikeToggled(likable)
        updateLikesCount()
    }

    /** Shows the counts of the likable and commentable set now. */
    fun refresh() {
        // Useful after a listener has changed the likable's or commentable's counts, since the
        // setters are the only other path that redraws them.
        updateLikesCount()
        updateCommentsCount()
    }

    fun showProfileFooter() {
        loadAvatar()
        commentContainer.show()
    }

    private fun updateCommentsCount() {
        val cc = commentable?.commentsCount
        // Zero, a negative count or a null commentable all leave the text empty rather than
        // showing a number.
        val number = if (cc != null && cc > 0) cc.toString() else null
        commentsCountView.text = number
    }

    private fun updateLikesCount() {
        // -1 stands for no likable, so the same "> 0" check hides the text and disables the avatar
        // tap for both no likable and zero likes.
        val likesCount = likable?.likesCount ?: -1
        likerAvatars.setOnClickListener(
            if (likesCount > 0) View.OnClickListener {
                trackLikesCount(controlType, resourceUuid)
                // The "!!" relies on the handler being bound only when likable was non-null at
                // update time.
                likeListener?.onLikesCountClick(likable!!)
            } else null
        )
        likeCountView.text = if (likesCount > 0) likesCount.toString() else null
    }

    /**
     * Null arguments clear the matching listener, since every field is overwritten.
     */
    fun setListeners(
        shareListener: ShareListener?,
        likeListener: LikeListener?,
        commentListener: CommentListener?,
        menuListener: MenuListener?
    ) {
        this.shareListener = shareListener
        this.likeListener = likeListener
        this.commentListener = commentListener
        this.menuListener = menuListener
    }

    companion object {
        // Shared by all footers; the double-click tip shows on the second like toggle
        private var clickCount = 0
    }

    fun forceLike() {
        // Does nothing without a likable. Marking the tutorial as shown first means this path
        // never raises the tip, while the tracking and listener call stay the same as for a tap.
        likable?.let {
            Preferences.isLikesDoubleClickTutorialShown = true
            toggleLike(it)
        }
    }

    /**
     * Only true selects the white tint; false and null both use monochrome_white. The text color
     * is monochrome_white in every case.
     */
    fun setAccentColor(isAccent: Boolean? = true) {
        val textColor = ContextCompat.getColor(context, R.color.monochrome_white)
        likeCountView.apply {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_like_card)
            if (isAccent == true) {
                drawable?.setTint(ContextCompat.getColor(context, R.color.white))
            } else {
                drawable?.setTint(ContextCompat.getColor(context, R.color.monochrome_white))
            }
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            setTextColor(textColor)
        }
        commentsCountView.apply {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_comment_card)
            if (isAccent == true) {
                drawable?.setTint(ContextCompat.getColor(context, R.color.white))
            } else {
                drawable?.setTint(ContextCompat.getColor(context, R.color.monochrome_white))
            }
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            setTextColor(textColor)
        }
        shareIcon.drawable.apply {
            if (isAccent == true) {
                this.setTint(ContextCompat.getColor(context, R.color.white))
            } else {
                this.setTint(ContextCompat.getColor(context, R.color.monochrome_white))
            }
        }
    }
}
