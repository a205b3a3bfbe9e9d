/*
 * Runs the card-payment screen of the paywall: it reads the plans and the paywall origin from the
 * launch Intent, hands them to CardPaymentPresenter, then redraws from the presenter's view states
 * and reacts to its one-off events. Paying sends the Stripe card to the presenter, which may ask
 * for a 3-D Secure confirmation page; the redirect from that page is passed back to the presenter.
 * A separate plan row can open Google Play billing instead, and a login screen is launched when
 * the state asks for it. Closing reports RESULT_FIRST_USER to the caller once a subscription has
 * succeeded.
 */
package com.lanvivan.app.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.presenters.payment.CardPaymentPresenter
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.hideKeyboard
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.common.nullIfEmptyString
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PurchaseResultStatus
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.queryParameters
import com.lanvivan.utils.isNoNetworkError
import com.lanvivan.utils.test.TestHacks
import com.stripe.android.view.CardInputWidget
import javax.inject.Inject

class CardPaymentActivity : BaseMvpActivity<CardPaymentPresenter, CardPaymentPresenter.ViewState, CardPaymentPresenter.Event>(TAG) {

    /**
     * Views are looked up lazily and without locking, so they must first be read on the main
     * thread after the content layout is set.
     */
    private val focusView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.focus_view) }
    private val prepayTextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.tv_prepay) }
    private val cardInputWidget by lazy(LazyThreadSafetyMode.NONE) { findViewById<CardInputWidget>(R.id.card_input_widget) }
    private val payButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<LoadingButton>(R.id.btn_pay) }
    private val planContainer by lazy(LazyThreadSafetyMode.NONE) { findViewById<RelativeLayout>(R.id.plan_container) }
    private val closeButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImageView>(R.id.btn_close) }
    private val promoView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.promo) }
    private val loadingProgress by lazy(LazyThreadSafetyMode.NONE) { findViewById<ProgressBar>(R.id.pb_loading) }
    private val contentScroll by lazy(LazyThreadSafetyMode.NONE) { findViewById<ScrollView>(R.id.sv_payment_card) }
    private val titleText by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.tv_title) }
    private val errorLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<ConstraintLayout>(R.id.cl_error) }
    private val retryButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<LoadingButton>(R.id.btn_retry) }

    @Inject
    override lateinit var presenter: CardPaymentPresenter

    /**
     * Both getters read the presenter's current snapshot, not the state passed to renderState, so
     * they can be used from click handlers and lifecycle callbacks.
     */
    private val snapshotPlan get() = presenter.viewStateSnapshot().cardPlan

    private val fromMode get() = presenter.viewStateSnapshot().fromMode


    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.cardPayment().injectCardPayment(this)
        // The non-null cast for the from-mode extra throws if it is absent; IntentBuilder.isValid
        // returns false without a fromMode. A missing plan or plan array arrives here as null.
        presenter.initWithPlans(
            intent.getSerializableExtra(KEY_CARD_PLAN) as Plan?,
            intent.getSerializableExtra(KEY_PLANS) as Array<Plan>?,
            intent.getSerializableExtra(KEY_FROM_MODE) as PaywallInfo.FromMode,
            intent.getBooleanExtra(KEY_FROM_TRIAL_ACCEPTED_ON_WELCOME, false),
            intent.getBooleanExtra(KEY_CHECK_TRIAL_EXPLICITLY, false)
        )
    }

    override fun getContentLayoutRes() = R.layout.activity_payment_card

    override fun finish() {
        // overridePendingTransition takes effect only when called right after finish, so the
        // closing animation is applied here rather than at each caller.
        super.finish()
        applyCloseTransition()
    }

    override fun renderState(viewState: CardPaymentPresenter.ViewState) {
        // Each of the three areas is visible only while screenState equals its own value.
        contentScroll.setVisible(viewState.screenState == CardPaymentPresenter.ScreenState.Content)
        loadingProgress.setVisible(viewState.screenState == CardPaymentPresenter.ScreenState.Loading)
        errorLayout.setVisible(viewState.screenState == CardPaymentPresenter.ScreenState.Error)

        payButton.setLoading(viewState.isButtonLoading)

        viewState.run {
            // The login screen is started from within rendering, so it is launched on every render
            // whose state has showAuth set; its answer comes back under REQUEST_CODE_AUTH.
            if (showAuth) {
                LoginOrRegisterActivity.IntentBuilder(this@CardPaymentActivity)
                    .setSource("login_trial")
                    .startForResult(REQUEST_CODE_AUTH)
            }
        }

        titleText.text = viewState.header

        // This block runs only when the snapshot holds a card plan; prepay text is parsed as HTML,
        // and a null prepayText clears the field.
        snapshotPlan?.apply {
            prepayTextView.text = prepayText?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

            presenter.viewStateSnapshot().run {
                if (plans != null) {
                    // mutate gives this view its own copy of the drawable, so the gray tint does
                    // not spread to other views that share the same background resource.
                    planContainer.background
                        .mutate()
                        .setColorFilter(ContextCompat.getColor(this@CardPaymentActivity, R.color.dark_gray), PorterDuff.Mode.SRC_IN)
                    // The listener captures the snapshot taken during this render; onPlanClick
                    // opens Google Play only if that snapshot has a googlePlayPlan.
                    planContainer.setOnClickListener { onPlanClick(this) }
                    promoView.show()
                } else {
                    promoView.hide()
                    planContainer.hide()
                }
            }

            // The payment-method event is tracked on each render in the Content state: TRIAL when
            // the card plan is a trial, CARD otherwise.
            if (viewState.screenState == CardPaymentPresenter.ScreenState.Content) {
                Analytics.track(
                    Params()
                        .setAnalyticsRaw(analytics.processData)
                        .setPaymentMethod(if (isTrial) Analytics.PaymentMethod.TRIAL else Analytics.PaymentMethod.CARD)
                )
            }
        }
    }

    override fun showEvent(event: CardPaymentPresenter.Event) {
        when (event) {
            is CardPaymentPresenter.Event.ShowThreeDSecureConfirmationUrlEvent -> CardPaymentConfirmationActivity.IntentBuilder(this)
                .setUrl(event.url)
                .setPublicKey(event.publicKey)
                .startForResult(REQUEST_CODE_THREE_D_SECURE)

            is CardPaymentPresenter.Event.ShowErrorToastEvent -> with(event) {
                // A message supplied by the presenter wins; without one the throwable picks
                // between the network-error and the generic toast.
                if (localizedErrorMessage != null) {
                    ErrorToast.show(this@CardPaymentActivity, localizedErrorMessage)
                } else {
                    when {
                        throwable.isNoNetworkError() -> ErrorToast.showNetworkError(this@CardPaymentActivity, throwable)
                        else -> ErrorToast.showUnexpectedError(this@CardPaymentActivity, throwable)
                    }
                }
            }

            is CardPaymentPresenter.Event.ShowSubscriptionSuccessfulEvent -> onSubscriptionSuccess(event.status)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_THREE_D_SECURE -> {
                // The redirect is forwarded only when both the public_key extra and the URI path
                // are non-empty; for example a result URI with path "/return" and no query reaches
                // handleRedirect with an empty map.
                val publicKey = data?.getStringExtra("public_key")?.nullIfEmptyString()
                val path = data?.data?.path?.nullIfEmptyString()
                if (publicKey != null && path != null) {
                    presenter.handleRedirect(path, publicKey, data?.data?.queryParameters ?: emptyMap<String, String>())
                }
            }
            REQUEST_CODE_GOOGLE_PLAY -> {
                // RESULT_FIRST_USER from the Google Play screen is copied as this screen's own
                // result so the caller sees the success, but the screen stays open.
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    setResult(Activity.RESULT_FIRST_USER)
                }
            }
            REQUEST_CODE_AUTH -> {
                // Cancelling login closes the payment screen; a successful login makes the
                // presenter refresh its auth state.
                if (resultCode != Activity.RESULT_OK) {
                    finish()
                } else {
                    presenter.updateAuthState()
                }
            }
        }
    }

    /**
     * Back follows the same path as the close button, so a finished subscription is still
     * reported.
     */
    override fun onBackPressed() {
        closeWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivity(tag)
        TestHacks().initStripeHack(this)

        payButton.setTintColor(ContextCompat.getColor(this, R.color.yellow_text))
        payButton.setOnClickListener { onPayClick(it) }
        // Focus is moved to focus_view and the keyboard hidden so the card field does not start
        // focused when the screen opens.
        focusView.requestFocus()
        focusView.hideKeyboard()

        closeButton.setOnClickListener { onCloseClick(it) }
        retryButton.setOnClickListener { onRetryClick(it) }

        // fromMode reads the presenter snapshot, which inject has already filled by this point.
        trackPaymentCard(fromMode.screenId)
    }

    private fun onPayClick(ignored: View) {
        // The widget returns no card while its input is incomplete or invalid, in which case the
        // click does nothing and nothing is tracked.
        cardInputWidget.card?.let { card ->
            trackPayment()
            presenter.payWithCard(card)
            payButton.hideKeyboard()
        }
    }

    private fun onCloseClick(ignored: View) {
        closeWithResult()
    }

    private fun onRetryClick(ignored: View) {
        // Retry asks the presenter to check the trial again; the result comes back through
        // renderState.
        presenter.checkTrial()
    }

    private fun closeWithResult() {
        // Reports a successful subscription to the caller
        if (presenter.viewStateSnapshot().isSubscriptionSuccessful) {
            // RESULT_FIRST_USER is the code this screen and the Google Play screen both use to
            // signal a completed subscription.
            setResult(Activity.RESULT_FIRST_USER)
        }
        finish()
    }

    private fun applyCloseTransition() {
        overridePendingTransition(R.anim.activity_scale_enter, R.anim.activity_slide_out_down)
    }

    /**
     * Only plans that carry a Google Play plan lead anywhere; without one the click is ignored.
     */
    private fun onPlanClick(state: CardPaymentPresenter.ViewState) {
        state.googlePlayPlan?.let {
            openGooglePlayPayment(it)
        }
    }

    private fun openGooglePlayPayment(googlePlayPlan: Plan) {
        GooglePlayPaymentActivity.IntentBuilder(this)
            .withPlan(googlePlayPlan)
            .withFromMode(fromMode)
            .startForResult(REQUEST_CODE_GOOGLE_PLAY)
    }

    private fun onSubscriptionSuccess(status: PurchaseResultStatus) {
        // The screen is finished with its result first and the follow-up screen is started
        // afterwards; SUCCESS shows the plain success action, any other status the variant with a
        // reminder.
        closeWithResult()
        val action = if (status == PurchaseResultStatus.SUCCESS) {
            PaymentAction.SuccessfulPaymentAction(fromMode.screenId)
        } else {
            PaymentAction.SuccessfulPaymentWithReminderAction(fromMode.screenId)
        }
        PaymentActionActivity.IntentBuilder(this)
            .setAction(action)
            .start()
    }

    /**
     * Collects the launch arguments for this screen; each field ends up in one Intent extra read
     * back in inject.
     */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var cardPlan: Plan? = null
        private var fromMode: PaywallInfo.FromMode? = null
        private var plans: Array<Plan>? = null
        private var fromTrialAcceptedOnWelcome: Boolean = false
        private var checkTrialExplicitly: Boolean = false

        fun withCardPlan(cardPlan: Plan?): IntentBuilder {
            this.cardPlan = cardPlan
            return this
        }

        fun withFromMode(fromMode: PaywallInfo.FromMode?): IntentBuilder {
            this.fromMode = fromMode
            return this
        }

        fun withPlans(plans: List<Plan>?): IntentBuilder {
            // The list becomes an array so it can be stored as a serializable extra and cast back
            // to Array<Plan> in inject.
            this.plans = plans?.toTypedArray()
            return this
        }

        fun withCheckTrialExplicitly(checkTrialExplicitly: Boolean): IntentBuilder {
            this.checkTrialExplicitly = checkTrialExplicitly
            return this
        }

        public override fun buildIntent(): Intent = Intent(context, CardPaymentActivity::class.java)
            .putExtra(KEY_CARD_PLAN, cardPlan)
            .putExtra(KEY_FROM_MODE, fromMode)
            .putExtra(KEY_PLANS, plans)
            .putExtra(KEY_FROM_TRIAL_ACCEPTED_ON_WELCOME, fromTrialAcceptedOnWelcome)
            .putExtra(KEY_CHECK_TRIAL_EXPLICITLY, checkTrialExplicitly)

        /**
         * Valid when a fromMode is set together with either a card plan or a non-empty plan array;
         * for example plans = [] with no card plan is rejected.
         */
        override fun isValid(): Boolean = (cardPlan != null && fromMode != null) || (plans?.isNotEmpty() == true && fromMode != null)

        /**
         * Opens with the same scale and slide animations that applyCloseTransition uses when
         * closing.
         */
        override fun createOptions(): Bundle? = ActivityOptionsCompat
            .makeCustomAnimation(context, R.anim.activity_scale_enter, R.anim.activity_slide_out_down)
            .toBundle()
    }

    companion object {
        private const val TAG = "CardPaymentActivity"

        private const val KEY_CARD_PLAN = "card_plan"
        private const val KEY_PLANS = "plans"
        private const val KEY_FROM_MODE = "from_mode"
        private const val KEY_FROM_TRIAL_ACCEPTED_ON_WELCOME = "from_trial_accepted_on_welcome"
        private const val KEY_CHECK_TRIAL_EXPLICITLY = "check_trial_explicitly"

        /**
         * Each launched screen has its own request code, and onActivityResult uses these codes to
         * tell the results apart.
         */
        private const val REQUEST_CODE_THREE_D_SECURE = 13300
        private const val REQUEST_CODE_GOOGLE_PLAY = 10135
        private const val REQUEST_CODE_AUTH = 10121
    }
}
