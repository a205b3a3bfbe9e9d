/*
 * A list row that shows a user's avatar, name and counters and reports row, avatar, follow and
 * share clicks to the caller. bind fills the row from a UserProfile and installs click handlers
 * that capture that profile; bindAchievement can then swap the counters line for reading progress.
 * Each handler logs a click through the tracking extensions unless controlsTrackingIsOverridden is
 * set, then passes the profile to the listener or callback.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.CountersFormatterUtils
import com.lanvivan.utils.getCircleImageOptions
import com.lanvivan.utils.imageLoader
import com.nostra13.universalimageloader.core.DisplayImageOptions

class UserListItem constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    /**
     * Each child view is looked up on first access, after init has inflated the layout; NONE skips
     * locking, so these are read only on the UI thread.
     */
    val listItemUserCardRoot: CardView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.listItemCardRoot) as CardView }
    val root: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.root) as ViewGroup }
    val imageViewAvatar: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.imageViewAvatar) as ImageView }
    val textViewName: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewName) as TextView }
    val textViewCounters: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewCounters) as TextView }
    val progressBar: ProgressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.progressBar) as ProgressBar }
    val textViewProgress: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewProgress) as TextView }
    val addItemView: AddItemView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.addItemView) as AddItemView }
    val sendButton: ImageButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.sendButton) as ImageButton }

    var listener: FollowableItemListener<UserProfile>? = null
    var onAvatarClickedAction: ((UserProfile) -> Unit)? = null
    var onShareClickedAction: ((UserProfile) -> Unit)? = null
    /**
     * Set by bind; before the first bind it is null, so defaultAnalyticsId is null and
     * performAvatarClick with an avatar action throws.
     */
    private var user: UserProfile? = null

    // When set, this view skips its own click tracking.
    var controlsTrackingIsOverridden = false

    /**
     * The corner radius is half the avatar dimension, so a 48px avatar gets radius 24 and is drawn
     * as a circle.
     */
    private val avatarImageOptions: DisplayImageOptions = getCircleImageOptions(resources.getDimensionPixelOffset(R.dimen.avatarS) / 2)

    val defaultAnalyticsId: String?
        get() = user?.id?.toString()

    /**
     * Runs once per instance: full width and content height, the row layout inflated into this
     * frame, and an avatar click that reads the current user only when it fires.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_list_item_user, this)
        imageViewAvatar.setOnClickListener { performAvatarClick() }
    }

    /**
     * Returns this for chaining; listeners are replaced on every call, so each captures the latest
     * user.
     */
    fun bind(user: UserProfile,
             withFollowButton: Boolean,
             withShareButton: Boolean = false) = apply {
        this.user = user
        root.setOnClickListener {
            if (!controlsTrackingIsOverridden) trackListItem()
            listener?.onUnfollow(user)
        }
        // Cleared before the async load so a reused row doesn't keep showing the previous avatar.
        imageViewAvatar.setImageDrawable(null)
        imageLoader().displayImage(user.avatarUrl, imageViewAvatar, avatarImageOptions)
        textViewName.text = user.displayName
        // Shown again because bindAchievement may have hidden it on an earlier use of this view.
        textViewCounters.show()
        textViewCounters.text = CountersFormatterUtils.getCountersString(context, user)

        if (withFollowButton) {
            // The follow control is hidden on the current user's own row.
            addItemView.setVisible(!ProfileInfoManager.isMe(user))
            addItemView.state = AddItemView.State.fromFollowing(user.isFollowing)
            addItemView.setOnClickListener {
                // Clicks act only in the PLUS state.
                if (addItemView.state == AddItemView.State.PLUS) {
                    if (!controlsTrackingIsOverridden) trackListItemAdd()
                    listener?.onFollow(user)
                }
            }
        } else if (withShareButton) {
            addItemView.hide()
            sendButton.show()
            sendButton.setOnClickListener {
                onShareClickedAction?.invoke(user)
            }
        }
    }

    /**
     * With an avatar action set, this tracks the click and calls the action with the bound user;
     * without one, the click falls through to the row, running its tracking and listener.
     */
    fun performAvatarClick() {
        onAvatarClickedAction?.let {
            if (!controlsTrackingIsOverridden) trackListItemAvatar()
            it(user!!)
        } ?: run { root.performClick() }
    }

    /**
     * Called after bind: it hides the counters line and shows progress text instead.
     */
    fun bindAchievement(achievement: ReadingAchievement) = apply {
        textViewCounters.hide()

        progressBar.setVisible(achievement.readingChallenge != null)
        textViewProgress.show()
        if (achievement.readingChallenge != null) {
            progressBar.progress = achievement.progressPercent
            progressBar.progressDrawable = ContextCompat.getDrawable(
                context,
                if (achievement.isChallengeCompleted) R.drawable.bgr_progress_success else R.drawable.bgr_progress_in_progress
            )

            val challenge = achievement.readingChallenge!!

            // The finished count picks the plural form and fills the first placeholder; for
            // example, 3 finished of 10 promised selects the form for 3 with arguments 3 and 10.
            textViewProgress.text = resources.getQuantityString(
                R.plurals.reading_challenges_achievements_timeline_finished_challenge,
                achievement.finishedBooksCount,
                achievement.finishedBooksCount, challenge.promisedBooksCount
            )

        } else {
            textViewProgress.text = resources.getQuantityString(
                R.plurals.reading_challenges_achievements_timeline_finished,
                achievement.finishedBooksCount,
                achievement.finishedBooksCount
            )
        }
    }

    class ViewHolder(userListItem: UserListItem) : BaseViewHolder<UserListItem>(userListItem) {

        /**
         * Drops the avatar bitmap when the row is unbound, so the recycled view holds no image.
         */
        override fun unbind() {
            view.imageViewAvatar.setImageBitmap(null)
        }
    }
}
