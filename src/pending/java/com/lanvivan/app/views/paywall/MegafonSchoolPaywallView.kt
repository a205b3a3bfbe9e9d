/*
 * Shows a premium paywall panel with a fixed premium label, a description chosen by level, and a
 * cancel button whose text depends on where the paywall was opened. The constructor inflates the
 * layout and binds three views, so bindLevelAndFrom can only run after construction. Taps on
 * subscribe and cancel are forwarded to callbacks set by the host, which do nothing while null.
 */
package com.lanvivan.app.views.paywall

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.views.LabelView

class MegafonSchoolPaywallView(
        context: Context,
        attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {
    var onSubscribeClickListener: (() -> Unit)? = null
    var onCancelClickListener: (() -> Unit)? = null
    @BindView(R.id.label_view)
    lateinit var labelView: LabelView
    @BindView(R.id.text_view_description)
    lateinit var textViewDescription: TextView
    @BindView(R.id.cancel_button)
    lateinit var buttonCancel: Button

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflation must come before ButterKnife.bind, since binding finds the views that inflate
        // adds to this frame.
        inflate(context, R.layout.view_megafon_school_paywall, this)
        ButterKnife.bind(this)
    }

    fun bindLevelAndFrom(levelMode: PaywallInfo.LevelMode, fromMode: PaywallInfo.FromMode) {
        // The label always shows the premium title with the PREMIUM type, whatever levelMode is.
        val labelText = context.getString(R.string.label_premium_title)
        labelView.bind(labelText, LabelView.Type.PREMIUM)
        textViewDescription.setText(levelMode.getDescriptionTextRes())
        buttonCancel.setText(fromMode.getButtonTextRes())
    }

    @OnClick
    fun onSubscribeClick() {
        onSubscribeClickListener?.invoke()
    }

    @OnClick
    fun onCancelClick() {
        onCancelClickListener?.invoke()
    }

    companion object {
        /**
         * Only LevelMode.ALL gets the all-levels title; every other level shares the general
         * title.
         */
        private fun PaywallInfo.LevelMode.getDescriptionTextRes(): Int {
            return when (this) {
                PaywallInfo.LevelMode.ALL -> R.string.megafon_school_paywall_all_title
                else -> R.string.megafon_school_paywall_title
            }
        }

        /**
         * Same mapping as the Kcell panel's button text: START_BOOK_PREVIEW yields read_part,
         * END_OF_AUDIOBOOK_PREVIEW yields close_audiobook, and unlisted modes get the platform ok
         * string.
         */
        private fun PaywallInfo.FromMode.getButtonTextRes(): Int {
            return when (this) {
                PaywallInfo.FromMode.START_COMICBOOK_PREVIEW, PaywallInfo.FromMode.START_BOOK_PREVIEW -> R.string.read_part
                PaywallInfo.FromMode.START_AUDIOBOOK_PREVIEW -> R.string.listen_part
                PaywallInfo.FromMode.END_OF_COMICBOOK_PREVIEW, PaywallInfo.FromMode.END_OF_BOOK_PREVIEW -> R.string.close_book
                PaywallInfo.FromMode.END_OF_AUDIOBOOK_PREVIEW -> R.string.close_audiobook
                else -> android.R.string.ok
            }
        }
    }
}
