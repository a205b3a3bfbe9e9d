/*
 * Shows the outcome of a payment described by a PaymentAction, with PaymentActionPresenter acting
 * on the buttons. The action from the intent is given to the presenter once. onCreate reads it
 * back from the presenter's state to fill the image, texts and buttons, so the views and the
 * presenter agree on one action. The state only drives a blocking progress dialog. Events open
 * subscription settings in a browser, open the support screen, show a network error toast or close
 * the screen.
 */
package com.lanvivan.app.subscription

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.presenters.payment.PaymentActionPresenter
import com.lanvivan.common.android.hide
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.support.SupportSearchActivity
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * What a payment led to: success (with a reminder when another store also bills the user), a
 * failed activation, a subscription to renew, or no connection; with the button that follows up.
 */
class PaymentActionActivity : BaseMvpActivity<PaymentActionPresenter, PaymentActionPresenter.ViewState, PaymentActionPresenter.Event>("PaymentActionActivity") {

    @Inject
    override lateinit var presenter: PaymentActionPresenter

    private var loadingDialog: ProgressDialog? = null

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.paymentAction().inject(this)
        // Only a presenter with no state yet takes the action from the intent. The cast requires
        // the extra, which IntentBuilder's isValid checks.
        if (presenter.viewStateSnapshotIfExists() == null) {
            presenter.setPaymentAction(intent.getSerializableExtra(EXTRA_ACTION) as PaymentAction)
        }
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_payment_action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must already hold an action here, because it is read from state rather
        // than from the intent.
        val action = presenter.viewStateSnapshot().action
        findViewById<ImageView>(R.id.payment_action_image).setImageResource(action.imageRes)
        findViewById<TextView>(R.id.payment_action_title).setText(action.title)
        findViewById<TextView>(R.id.payment_action_description).apply {
            // A value of -1 marks a missing description, and the view is hidden. The same mark
            // hides the primary button's text view or keeps the button's default color below.
            if (action.description != -1) setText(action.description) else hide()
        }
        findViewById<Button>(R.id.payment_action_primary_button).apply {
            if (action.buttonText != -1) setText(action.buttonText) else hide()
            if (action.buttonColorRes != -1) setBackgroundColor(ContextCompat.getColor(context, action.buttonColorRes))
            setOnClickListener {
                trackOk(id = action.analytics?.fromScreenId)
                presenter.onPrimaryButtonClick()
            }
        }
        findViewById<Button>(R.id.payment_action_secondary_button).apply {
            // The secondary label depends on the action type. A success with reminder offers
            // managing the subscription, a failed activation offers support, and every other
            // action offers closing. What a tap does is left to the presenter.
            setText(
                when (action) {
                    is PaymentAction.SuccessfulPaymentWithReminderAction -> R.string.payment_action_manage_subscription
                    is PaymentAction.SubscriptionActivationFailedAction -> R.string.payment_action_support
                    else -> R.string.payment_action_close
                }
            )
            setOnClickListener { presenter.onSecondaryButtonClick() }
        }
        action.analytics?.let { trackFormatted(it.fromScreenId, it.screenName) }
    }

    override fun onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    override fun renderState(viewState: PaymentActionPresenter.ViewState) {
        // The null check keeps a second dialog from stacking on one already shown. The dialog is
        // indeterminate and cannot be cancelled, so it stays until a state clears the flag.
        if (viewState.showLoadingDialog && loadingDialog == null) {
            loadingDialog = ProgressDialog.show(this, null, null, true, false)
        } else if (!viewState.showLoadingDialog) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun showEvent(event: PaymentActionPresenter.Event) {
        when (event) {
            is PaymentActionPresenter.Event.OpenSubscriptionSettingsWindow ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            is PaymentActionPresenter.Event.ShowNetworkError -> ErrorToast.showNetworkError(this, event.error)
            is PaymentActionPresenter.Event.OpenSupport -> startActivity(Intent(this, SupportSearchActivity::class.java))
            is PaymentActionPresenter.Event.Close -> finish()
        }
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var action: PaymentAction? = null

        fun setAction(action: PaymentAction) = apply { this.action = action }

        /**
         * Same as setAction, under a shorter name.
         */
        fun action(action: PaymentAction) = setAction(action)

        override fun isValid(): Boolean = action != null

        override fun createIntent(): Intent = Intent(context, PaymentActionActivity::class.java)
            .putExtra(EXTRA_ACTION, action)
    }

    companion object {
        private const val EXTRA_ACTION = "payment_action"
    }
}
