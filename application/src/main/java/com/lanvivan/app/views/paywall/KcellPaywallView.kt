/*
 * Shows a paywall panel whose message and cancel-button text depend on where the paywall was
 * opened from. The constructor inflates the layout into this frame and binds the text view and
 * button. bindFromMode then sets both texts from a FromMode. The click handlers forward taps to
 * callbacks set by the host.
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

class KcellPaywallView(
        context: Context,
        attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {
    /**
     * Callbacks set by the host; while they are null, a tap does nothing.
     */
    var onContactWithSupportClickListener: (() -> Unit)? = null
    var onCancelClickListener: (() -> Unit)? = null
    @BindView(R.id.kcell_subscription)
    lateinit var textViewSubscription: TextView
    @BindView(R.id.cancel_button)
    lateinit var buttonCancel: Button

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflation must run before ButterKnife.bind, because binding looks up the child views
        // that inflate adds to this frame.
        inflate(context, R.layout.view_kcell_paywall, this)
        ButterKnife.bind(this)
    }

    fun bindFromMode(fromMode: PaywallInfo.FromMode) {
        textViewSubscription.setText(fromMode.getSubscriptionTextRes())
        buttonCancel.setText(fromMode.getButtonTextRes())
    }

    @OnClick
    fun onWriteToSupportCLick() {
        onContactWithSupportClickListener?.invoke()
    }

    @OnClick
    fun onCancelClick() {
        onCancelClickListener?.invoke()
    }

    companion object {
        /**
         * Book and comic previews share texts: a START_ mode picks the read prompt, an END_OF_
         * mode the finish text, and any other mode, audiobook ones included, the general ending
         * text.
         */
        private fun PaywallInfo.FromMode.getSubscriptionTextRes(): Int {
            return when (this) {
                PaywallInfo.FromMode.START_COMICBOOK_PREVIEW, PaywallInfo.FromMode.START_BOOK_PREVIEW -> R.string.kcell_paywall_end_subscription_read
                PaywallInfo.FromMode.END_OF_COMICBOOK_PREVIEW, PaywallInfo.FromMode.END_OF_BOOK_PREVIEW -> R.string.kcell_paywall_end_subscription_read_finish
                else -> R.string.kcell_paywall_end_subscription
            }
        }

        /**
         * Audiobook modes get their own button text here, unlike the message:
         * END_OF_AUDIOBOOK_PREVIEW gives close_audiobook, and a mode not listed falls back to the
         * platform ok string.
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
