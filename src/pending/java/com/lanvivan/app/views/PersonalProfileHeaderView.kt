/*
 * Builds the header for the viewer's own profile on top of UserHeaderView's shared name, about and
 * link views. It adds edit, share, achievements and subscription-purchase controls, plus a flowing
 * row of subscription labels. Click handlers are wired once in init and forward to nullable
 * callback properties, so callers can assign or replace those callbacks at any time after
 * construction. bind passes the profile to the base class, then rebuilds the labels and counters,
 * shows the edit icon and hides the Facebook button. onColorGenerated resets the background
 * instead of using the palette.
 */
package com.lanvivan.app.views

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.palette.graphics.Palette
import com.lanvivan.app.R
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.common.android.setViewOnClick
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.common.resetBackground
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.payment.ContentLimits
import com.lanvivan.domain.model.payment.SubscriptionLabel
import com.lanvivan.feature.FeatureAvailabilityHelper
import org.apmem.tools.layouts.FlowLayout

class PersonalProfileHeaderView(
    context: Context,
) : UserHeaderView(context, null, R.layout.view_profile_persoal_header) {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so these views must be read from one thread only;
     * each view is looked up once, on first access.
     */
    private val iconEdit: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.iconEdit) as ImageView
    }
    private val iconAchievements: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.iconAchievements) as ImageView
    }
    private val profileCountersView: ProfileCounterBar by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.pbHeaderCounters) as ProfileCounterBar
    }
    private val labelContainer: FlowLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.labelContainer) as FlowLayout
    }
    private val containerSubscriptionButtons: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.containerSubscriptionButtons) as View
    }
    private val buttonBuySubscription: LoadingButton by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.buttonBuySubscription) as LoadingButton
    }

    var onEditClickedAction: (() -> Unit)? = null
    var onShareClickedAction: (() -> Unit)? = null
    var onAchievementsClickedAction: (() -> Unit)? = null
    var buySubscriptionClickListener: (() -> Unit)? = null

    /**
     * Backing field for the override below; it starts false, and the getter and setter only read
     * and write it.
     */
    private var shouldFillBackgroundByUserProfileColor2: Boolean = false

    override var shouldFillBackgroundByUserProfileColor: Boolean
        get() = shouldFillBackgroundByUserProfileColor2
        set(value) {
            shouldFillBackgroundByUserProfileColor2 = value
        }

    init {
        setViewOnClick(R.id.share) {
            onShareClickedAction?.invoke()
        }

        setViewOnClick(R.id.iconAchievements) {
            onAchievementsClickedAction?.invoke()
        }

        setViewOnClick(R.id.buttonBuySubscription) {
            buySubscriptionClickListener?.invoke()
        }

        // Tapping the edit icon, the label or its container all open the editor.
        setOf(R.id.iconEdit, R.id.label, R.id.containerLabel).forEach { resId ->
            setViewOnClick(resId) {
                onEditClickedAction?.invoke()
            }
        }

        // titleColor also tints the edit icon, while icontEditColor tints the share icon rather
        // than the edit icon.
        val titleColor = ContextCompat.getColor(context, R.color.text_secondary_light)
        val linkColor = ContextCompat.getColor(context, R.color.accent_native)
        val socialButtonColor = ContextCompat.getColor(context, R.color.text_for_social_button)
        val icontEditColor = ContextCompat.getColor(context, R.color.icon_default_light)

        UserHeaderView.setTextColors(titleColor, textViewName, textViewAbout)
        UserHeaderView.setTextColors(linkColor, textViewLogin, textViewSite)
        UserHeaderView.setTextColors(socialButtonColor, profileFacebook)
        textViewSite.setLinkTextColor(linkColor)

        ImageViewCompat.setImageTintList(iconEdit, ColorStateList.valueOf(titleColor))

        // mutate gives this drawable its own state, so the tint does not spread to other uses of
        // ic_share_header. If the share view is not an ImageView, the safe cast yields null and
        // nothing is set.
        val drawable =
            ContextCompat.getDrawable(context, R.drawable.ic_share_header)?.mutate()
                ?.apply { setTint(icontEditColor) }
        (findViewById<View>(R.id.share) as? ImageView)?.setImageDrawable(drawable)
    }

    /**
     * Only visibility depends on the achievement; none of its details are shown here.
     */
    override fun showAchievement(achievement: ReadingAchievement?) {
        iconAchievements.setVisible(achievement != null)
    }

    /**
     * The view argument is ignored by invokeOptional; only the callback runs, and only if it is
     * non-null. Returns this so calls can be chained.
     */
    override fun setOnAchievementClickedAction(onAchievementClickedAction: (() -> Unit)?): UserHeaderView {
        iconAchievements.setOnClickListener(
            { view -> invokeOptional(onAchievementClickedAction, view) },
        )
        return this
    }

    override fun onColorGenerated(palette: Palette?) {
        resetBackground()
    }

    /**
     * Clears and rebuilds every label on each call, so repeated binds do not stack duplicates. For
     * example, two subscriptions plus non-null limits with the feature enabled add three children
     * in this order: two LabelViews, then one ContentLimitsView.
     */
    private fun bindLabels(subscriptions: List<SubscriptionLabel>, contentLimits: ContentLimits?) {
        labelContainer.setVisible(subscriptions.isNotEmpty() || contentLimits != null)
        labelContainer.removeAllChildren()

        subscriptions.forEach { subscription ->
            val labelLayoutParams = FlowLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                // setMargins takes left, top, right, bottom: spacing_48 on both sides, spacing_32
                // on top and no bottom margin.
                setMargins(
                    context.getDimensionPixelOffset(R.dimen.spacing_48),
                    context.getDimensionPixelOffset(R.dimen.spacing_32),
                    context.getDimensionPixelOffset(R.dimen.spacing_48),
                    0,
                )
            }

            val label = LabelView(context).apply {
                applyLabelStyle(
                    text = subscription.name,
                    colorHex = subscription.color,
                )
            }

            labelContainer.addView(label, labelLayoutParams)
        }

        // The limits label needs both the feature flag and non-null limits.
        if (FeatureAvailabilityHelper.instance.enabled && contentLimits != null) {
            val labelLayoutParams = FlowLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                setMargins(
                    context.getDimensionPixelOffset(R.dimen.spacing_48),
                    context.getDimensionPixelOffset(R.dimen.spacing_32),
                    context.getDimensionPixelOffset(R.dimen.spacing_48),
                    0,
                )
            }

            val label = ContentLimitsView(context).apply {
                text = ""
                // Tapping the info icon opens the content-limits bottom sheet with this view's
                // context.
                infoIconClickListener = {
                    ContentLimitsInfoBottomSheet.instance.show(context)
                }
            }

            labelContainer.addView(label, labelLayoutParams)
        }
    }

    fun bind(
        user: UserProfile,
        subscriptions: List<SubscriptionLabel>,
        contentLimits: ContentLimits?,
    ) {
        // The base bind receives null as its second argument; the labels come from bindLabels
        // instead.
        super.bind(user, null)
        bindLabels(subscriptions, contentLimits)
        profileCountersView.bindUser(user)
        // Runs after super.bind, so these visibility states override anything the base bind set
        // for these two views.
        iconEdit.show()
        profileFacebook.hide()
    }

    private fun invokeOptional(
        function: (() -> Unit)?,
        view: View,
    ) {
        function?.invoke()
    }

    /**
     * Exposes this header as a list item through BaseViewHolder.
     */
    class ViewHolder(personalProfileHeaderView: PersonalProfileHeaderView) :
        BaseViewHolder<PersonalProfileHeaderView>(personalProfileHeaderView)

}
