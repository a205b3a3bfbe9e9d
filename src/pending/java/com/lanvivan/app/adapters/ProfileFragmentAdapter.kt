/*
 * Builds the profile screen list: row 0 is a header, then one row per notification, plus a loader
 * row when isNotificationsEmpty is true. Row 0 shows the anonymous view when the profile is
 * anonymous and the personal header otherwise. Click actions are copied onto views only when
 * onCreateViewHolder builds them, so they should be set before the first layout. The observable
 * properties, setProfile and submitItems each notify only the rows they affect, while
 * setExtraItems and setContentLimits notify nothing. Their values appear on the next bind of row
 * 0.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.NotificationView
import com.lanvivan.app.views.PersonalProfileHeaderView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.app.views.login.ProfileAnonymousView
import com.lanvivan.domain.model.Notification
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.payment.ContentLimits
import com.lanvivan.utils.dispatchUpdatesTo
import kotlin.properties.Delegates

class ProfileFragmentAdapter : ListAdapter() {
    private var profile: UserProfile? = null
    private var contentLimits: ContentLimits? = null
    private var items: List<Notification> = emptyList()
    /**
     * Changing this flag changes both the row count and the type of every row after the header, so
     * the whole set is refreshed.
     */
    var isNotificationsEmpty by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) notifyDataSetChanged()
    }
    private var notificationClickListener: NotificationView.ClickListener? = null
    private var headerClickAction: (() -> Unit)? = null
    private var loaderToggleAction: ((Boolean) -> Unit)? = null
    private var loaderRetryAction: (() -> Unit)? = null
    private var socialClickedAction: ((Any) -> Unit)? = null
    private var achievementClickedAction: (() -> Unit)? = null
    private var editClickedAction: (() -> Unit)? = null
    private var registerClickAction: (() -> Unit)? = null
    private var shareClickedAction: (() -> Unit)? = null
    private var buySubscriptionAction: (() -> Unit)? = null
    /**
     * Only the header shows the achievement, so a change rebinds row 0 alone; setting an equal
     * value does nothing.
     */
    var achievement: ReadingAchievement? by Delegates.observable<ReadingAchievement?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue) notifyItemChanged(0)
    }
    var showSubscriptionButton by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            notifyItemChanged(0)
        }
    }
    /**
     * Passed unchanged to the personal header on each bind of row 0.
     */
    private var extraItems: List<Any> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> PersonalProfileHeaderView(parent.context)
                .apply {
                    onEditClickedAction = editClickedAction
                    onShareClickedAction = shareClickedAction
                    onSocialClickedAction = socialClickedAction
                    onAchievementsClickedAction = achievementClickedAction
                    setHeaderClickAction(headerClickAction)
                    setBuySubscriptionClickListener(buySubscriptionAction)
                }.let {
                    PersonalProfileHeaderView.ViewHolder(it)
                }
            1 -> ProfileAnonymousView(parent.context).apply {
                onRegisterClickListener = registerClickAction
            }.let { BaseRecyclerAdapter.SimpleViewHolder(it) }
            // Each notification row takes the click listener that is current when the row is
            // built.
            2 -> NotificationView(parent.context)
                .apply { clickListener = notificationClickListener }
                .let { view ->
                    NotificationView.ViewHolder(view)
                }
            // Loader row used when isNotificationsEmpty is true: its NO_DATA state action forwards
            // the Boolean to loaderToggleAction, and its retry forwards to loaderRetryAction. Both
            // are read when the event fires, so later setters still apply.
            3 -> LoaderView(parent.context)
                .withText(2132017547)
                .withButtonText(2132017663)
                .withStateAction(
                LoaderView.State.NO_DATA) {
                    loaderToggleAction?.invoke(it)
                }
                .withRetryAction {
                    loaderRetryAction?.invoke()
                }.apply {
                    // h pads the left and right and v pads the top and bottom, on a full-width,
                    // wrap-height row.
                    val h = parent.context.resources.getDimensionPixelOffset(2131166338)
                    val v = parent.context.resources.getDimensionPixelOffset(2131166330)

                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(h, v, h, v)
                }.let { view ->
                    BaseRecyclerAdapter.SimpleViewHolder(view)
                }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            // Binds the profile, extra items and limits first, then the achievement, so each bind
            // of row 0 picks up whatever values are stored at that moment.
            0 -> (holder.itemView as PersonalProfileHeaderView).apply {
                bind(
                    profile!!,
                    extraItems,
                    contentLimits

                )
                showAchievement(achievement)
            }
            // The anonymous view needs nothing per bind; its register action was set when it was
            // created.
            1 -> holder.itemView as ProfileAnonymousView
            // Position 0 is the header, so notifications start at 1.
            2 -> items.getOrNull(index = position - 1)?.let {
                (holder.itemView as NotificationView).bindNotification(it)
            }
            3 -> (holder.itemView as LoaderView).refresh()
        }
    }

    /**
     * Header plus notifications plus an optional loader row: 3 notifications with the flag off
     * give 4 rows, and 0 notifications with the flag on give 2.
     */
    override fun getDataCount(): Int = items.size + 1 +
    (if (isNotificationsEmpty) 1 else 0)

    override fun getDataViewType(position: Int): Int =
        when (position) {
            // A null profile also maps to type 0, the personal header; only a profile with
            // isAnonymous set gives type 1.
            0 -> profile
                ?.takeIf { it.isAnonymous }
                ?.let { 1 }
                ?: 0
            else -> if (isNotificationsEmpty) 3 else 2
        }

    fun submitItems(value: List<Notification>) {
        val oldItems = items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = value.size

            // Notifications count as the same row when createdAt matches, so two entries with
            // equal createdAt are treated as one identity.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition].createdAt == value[newItemPosition].createdAt

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition] == value[newItemPosition]
        }, false)
        items = value
        // Offset by one for the header row.
        result.dispatchUpdatesTo(this, 1, null)
    }

    fun setHeaderClickAction(action: () -> Unit) {
        this.headerClickAction = action
    }

    fun setEditClickedAction(action: () -> Unit) {
        this.editClickedAction = action
    }

    fun setRegisterClickAction(action: () -> Unit) {
        this.registerClickAction = action
    }

    fun setAchievementClickedAction(action: () -> Unit) {
        this.achievementClickedAction = action
    }

    fun setShareClickedAction(action: () -> Unit) {
        this.shareClickedAction = action
    }

    fun setSocialClickedAction(action: (Any) -> Unit) {
        this.socialClickedAction = action
    }

    fun setExtraItems(value: List<Any>) {
        extraItems = value
    }

    fun getProfile(): UserProfile? = profile

    /**
     * Rebinds row 0 so the header can switch between the anonymous and personal views, and also
     * rebinds row 1, the first notification or loader row.
     */
    fun setProfile(value: UserProfile?) {
        profile = value
        notifyItemChanged(0)
        notifyItemChanged(1)
    }

    fun getLoaderRetryAction(): (() -> Unit)? = loaderRetryAction

    fun getLoaderToggleAction(): ((Boolean) -> Unit)? = loaderToggleAction

    fun setLoaderRetryAction(action: () -> Unit) {
        this.loaderRetryAction = action
    }

    fun setLoaderToggleAction(action: (Boolean) -> Unit) {
        this.loaderToggleAction = action
    }

    fun setNotificationClickListener(listener: NotificationView.ClickListener?) {
        this.notificationClickListener = listener
    }

    /**
     * Does not notify; the new limits show on the next bind of row 0.
     */
    fun setContentLimits(value: ContentLimits?) {
        contentLimits = value
    }

    fun setBuySubscriptionAction(action: () -> Unit) {
        buySubscriptionAction = action
    }

    companion object
}
