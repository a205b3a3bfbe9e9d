/*
 * Shows a compact profile header: the user's name, one label per subscription laid out in a
 * wrapping FlowLayout, and a settings icon. The constructor sets match-parent width and
 * wrap-content height, then inflates the layout and binds the views. bindProfile sets the name and
 * rebuilds every label from scratch, so it can be called again with new data. The two listener
 * properties attach or clear click handlers on the bound views.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.common.android.getDimensionPixelSize
import com.lanvivan.common.android.ViewUtils
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.payment.Subscription
import org.apmem.tools.layouts.FlowLayout

class MiniPersonalProfileHeaderView : FrameLayout {

    @BindView(R.id.text_name) lateinit var textViewName: TextView
    @BindView(R.id.labels_container) lateinit var labelContainer: FlowLayout
    @BindView(R.id.container) lateinit var container: View
    @BindView(R.id.icon_settings) lateinit var settingsIcon: View

    /**
     * Setting a lambda attaches a click listener to settingsIcon that calls it. Setting null
     * removes the listener.
     */
    var onSettingsClickListener: (() -> Unit)? = null
        set(value) {
            settingsIcon.setOnClickListener(if (value != null) View.OnClickListener { value?.invoke() } else null)
        }

    /**
     * Works like onSettingsClickListener, but on the whole container view.
     */
    var onContainerClickListener: (() -> Unit)? = null
        set(value) {
            container.setOnClickListener(if (value != null) View.OnClickListener { value?.invoke() } else null)
        }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_mini_personal_profile_header, this)
        ButterKnife.bind(this)
    }

    fun bindProfile(user: UserProfile, subscriptions: List<Subscription>) {
        textViewName.setText(user.name)
        updateLabels(subscriptions)
    }

    private fun updateLabels(subscriptions: List<Subscription>) {

        // The label row shows only when there is at least one subscription. With an empty list it
        // is hidden, and its old labels are still cleared.
        ViewUtils.setVisible(labelContainer, !subscriptions.isEmpty())

        // Old labels are removed before new ones are added, so binding again does not duplicate
        // them.
        ViewUtils.removeAllChildren(labelContainer)

        for(subscription in subscriptions) {
            val lp = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val xsmallPadding = context.getDimensionPixelSize(R.dimen.padding_xsmall)
            val mediumPadding = context.getDimensionPixelSize(R.dimen.padding_medium)
            // Each label gets padding_xsmall on its left and right, padding_medium above it and no
            // bottom margin, which spaces labels apart as they wrap.
            lp.setMargins(xsmallPadding, mediumPadding, context.getDimensionPixelSize(R.dimen.padding_xsmall), 0)
            val labelView = LabelView(context)
            labelView.bind(subscription)
            labelContainer.addView(labelView, lp)
        }
    }

    /**
     * Holds a MiniPersonalProfileHeaderView through BaseViewHolder, typed to this view.
     */
    class ProfileViewHolder(miniPersonalProfileHeaderView: MiniPersonalProfileHeaderView)
        : BaseViewHolder<MiniPersonalProfileHeaderView>(miniPersonalProfileHeaderView)
}
