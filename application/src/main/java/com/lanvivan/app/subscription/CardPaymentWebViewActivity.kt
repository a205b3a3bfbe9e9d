/*
 * Pays for a card plan inside a WebView, with CardPaymentWebViewPresenter choosing each step. The
 * presenter is set up once from the intent's plan and from-mode. It may ask for sign-in through
 * its state, and it hands over the payment link as an event for the WebView to load. It is told
 * when a finished page's address contains "success". The result of sign-in either closes the
 * screen or refreshes the presenter, and success closes with RESULT_FIRST_USER before opening the
 * success screen.
 */
package com.lanvivan.app.subscription

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.presenters.payment.CardPaymentWebViewPresenter
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Pays for a card plan on the payment provider's page. An anonymous user signs in first; the
 * provider's return to a page whose address names the success ends the payment.
 */
class CardPaymentWebViewActivity : BaseMvpActivity<CardPaymentWebViewPresenter, CardPaymentWebViewPresenter.ViewState, CardPaymentWebViewPresenter.Event>("CardPaymentWebViewActivity") {

    @Inject
    override lateinit var presenter: CardPaymentWebViewPresenter

    private lateinit var webView: WebView

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.cardPayment().injectCardPaymentWebView(this)
        // Setting up only when the presenter has no state yet keeps an existing payment from
        // starting over. The from-mode cast requires the extra, which IntentBuilder's isValid
        // checks, while the plan may be null.
        if (presenter.viewStateSnapshotIfExists() == null) {
            presenter.initialize(
                intent.getSerializableExtra(KEY_CARD_PLAN) as Plan?,
                null,
                intent.getSerializableExtra(KEY_FROM_MODE) as PaywallInfo.FromMode
            )
        }
    }

    /**
     * There is no layout: onCreate sets a WebView built in code as the whole content.
     */
    override fun getContentLayoutRes(): Int? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Any finished page whose address holds the substring counts, whether it sits in
                // the path or in a query value.
                if (url.contains("success")) presenter.onPurchaseSucceeded()
            }
        }
        setContentView(webView)
    }

    override fun renderState(viewState: CardPaymentWebViewPresenter.ViewState) {
        // Sign-in is started for a result each time a rendered state has showAuth set. Its answer
        // comes back in onActivityResult under REQUEST_CODE_AUTH.
        if (viewState.showAuth) {
            LoginOrRegisterActivity.IntentBuilder(this)
                .setSource("login_trial")
                .startForResult(REQUEST_CODE_AUTH)
        }
    }

    override fun showEvent(event: CardPaymentWebViewPresenter.Event) {
        when (event) {
            is CardPaymentWebViewPresenter.Event.ShowBrowser -> webView.loadUrl(event.link)
            is CardPaymentWebViewPresenter.Event.ShowErrorToastEvent -> {
                ErrorToast.showNetworkError(this, event.throwable)
                // A failed link request ends the payment screen after the toast.
                finish()
            }
            is CardPaymentWebViewPresenter.Event.ShowSubscriptionSuccessfulEvent -> {
                // RESULT_FIRST_USER, not RESULT_OK, is what the caller receives when the payment
                // went through. The success screen then opens with the screen id of the from-mode
                // kept in the presenter's state.
                setResult(Activity.RESULT_FIRST_USER)
                finish()
                PaymentActionActivity.IntentBuilder(this)
                    .setAction(PaymentAction.SuccessfulPaymentAction(presenter.viewStateSnapshot().fromMode.screenId))
                    .start()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored here.
        if (requestCode == REQUEST_CODE_AUTH) {
            // Leaving the sign-in without success closes the payment as well.
            if (resultCode != Activity.RESULT_OK) finish() else presenter.refreshState()
        }
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var cardPlan: Plan? = null
        private var fromMode: PaywallInfo.FromMode? = null

        fun withCardPlan(cardPlan: Plan?) = apply { this.cardPlan = cardPlan }

        fun withFromMode(fromMode: PaywallInfo.FromMode?) = apply { this.fromMode = fromMode }

        /**
         * Both plan and from-mode must be set, since inject casts the from-mode without a null
         * check.
         */
        override fun isValid(): Boolean = cardPlan != null && fromMode != null

        public override fun buildIntent(): Intent = Intent(context, CardPaymentWebViewActivity::class.java)
            .putExtra(KEY_CARD_PLAN, cardPlan)
            .putExtra(KEY_FROM_MODE, fromMode)
    }

    companion object {
        private const val KEY_CARD_PLAN = "card_plan"
        private const val KEY_FROM_MODE = "from_mode"
        private const val REQUEST_CODE_AUTH = 10121
    }
}
