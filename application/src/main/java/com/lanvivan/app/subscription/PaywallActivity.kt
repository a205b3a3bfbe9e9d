/*
 * Shows the paywall's products and routes a tapped product button to PaymentMethodRouter. During
 * injection the presenter gets the from-mode and the optional book from the intent and starts
 * loading. Each state then sets the progress bar and the other-method link, and rebuilds the
 * product views only when the paywall itself changed. Any child screen returning RESULT_OK makes
 * the presenter check the access level, and a successful check closes this screen with RESULT_OK.
 * Events also open a subscription-management page in the browser or a web view screen, or show a
 * network error toast.
 */
package com.lanvivan.app.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.ButterKnife
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.login.web_view.WebViewActivity
import com.lanvivan.app.presenters.payment.PaywallPresenter
import com.lanvivan.app.presenters.payment.PaywallPresenter.ViewState
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.payment.Paywall
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.injection.sessionManager
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Offers the subscription products: each product's description and its buttons, a button
 * routing its plans to a payment method. Opened with where it came from and, for a locked book,
 * the book.
 */
class PaywallActivity : BaseMvpActivity<PaywallPresenter, ViewState, PaywallPresenter.Event>("PaywallActivity") {

    @Inject
    override lateinit var presenter: PaywallPresenter

    @Inject
    lateinit var paymentMethodRouter: PaymentMethodRouter

    lateinit var root: LinearLayout
    lateinit var contentContainer: ViewGroup
    lateinit var textViewAnotherMethod: TextView

    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<ProgressBar>(R.id.progress_bar) }

    private var renderedPaywall: Paywall? = null

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.paywall().inject(this)
        // A launch without a from-mode is treated as BADGE. The book is null unless an extra
        // carried one.
        presenter.setPaywallContext(
            intent.getSerializableExtra(EXTRA_FROM_MODE) as PaywallInfo.FromMode? ?: PaywallInfo.FromMode.BADGE,
            intent.getSerializableExtra(EXTRA_BOOK) as IBook?
        )
        // Loading is started as soon as the presenter has been injected and given its context.
        presenter.load()
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_paywall

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        trackPaywallEvent(presenter.getPaywallTypeContext(), presenter.getFromMode().screenId)
    }

    override fun renderState(viewState: ViewState) {
        progressBar.setVisible(viewState.isLoading)
        // An error state has no paywall, so the products are cleared.
        val paywall = when (viewState) {
            is ViewState.DefaultState -> viewState.paywall
            is ViewState.BookViewState -> viewState.paywall
            is ViewState.ErrorPaywallViewState -> null
        }
        // The link shows only in a default state that asks for it. Book and error states always
        // hide it.
        textViewAnotherMethod.setVisible(viewState is ViewState.DefaultState && viewState.showAnotherPaymentMethodButton)
        // Comparing with the last drawn paywall by equals keeps the buttons from being rebuilt on
        // states that only change loading. For example, isLoading going from true to false with
        // the same paywall touches no product view.
        if (paywall != renderedPaywall) {
            renderedPaywall = paywall
            showProducts(paywall)
        }
    }

    private fun showProducts(paywall: Paywall?) {
        // Each product adds its description and then one button per entry in its buttons list. A
        // product with null buttons shows only its text.
        contentContainer.removeAllViews()
        paywall?.products?.forEach { product ->
            contentContainer.addView(TextView(this).apply { text = product.description })
            product.buttons?.forEach { button ->
                contentContainer.addView(Button(this).apply {
                    text = button.text
                    setOnClickListener {
                        trackOk(id = product.id)
                        // The router gets this button's plans, the from-mode and whether the
                        // current profile is anonymous. The anonymous flag is read at tap time, so
                        // a sign-in made after the screen opened counts.
                        paymentMethodRouter.route(
                            this@PaywallActivity,
                            button.plans,
                            presenter.getFromMode(),
                            sessionManager(this@PaywallActivity).currentSessionInfo.profile.anonym
                        )
                    }
                })
            }
        }
    }

    fun onAnotherPaymentMethodClick() {
        trackManageSubscription()
        presenter.onSubscriptionManagementClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code counts, so every child screen that returns RESULT_OK leads to an access
        // check.
        if (resultCode == Activity.RESULT_OK) presenter.checkAccessLevel()
    }

    override fun onBackPressed() {
        trackClose()
        super.onBackPressed()
    }

    override fun showEvent(event: PaywallPresenter.Event) {
        when (event) {
            is PaywallPresenter.Event.ShowSubscriptionResult -> if (event.result) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            is PaywallPresenter.Event.OpenSubscriptionManagementWindow ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.link)))
            is PaywallPresenter.Event.ShowLinkRequestFailed -> ErrorToast.showNetworkError(this, event.throwable)
            is PaywallPresenter.Event.ShowYettelWebView -> startActivity(WebViewActivity.newIntent(this, event.url, ""))
        }
    }

    /**
     * The class is open so that Builder can subclass it unchanged.
     */
    open class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var fromMode: PaywallInfo.FromMode? = null
        private var levelMode: PaywallInfo.LevelMode? = null
        private var book: IBook? = null

        fun setFromMode(fromMode: PaywallInfo.FromMode?) = apply { this.fromMode = fromMode }

        fun fromMode(fromMode: PaywallInfo.FromMode?) = setFromMode(fromMode)

        fun setLevelMode(levelMode: PaywallInfo.LevelMode?) = apply { this.levelMode = levelMode }

        fun setBook(book: IBook?) = apply { this.book = book }

        override fun createIntent(): Intent = Intent(context, PaywallActivity::class.java)
            .putExtra(EXTRA_FROM_MODE, fromMode)
            .putExtra(EXTRA_LEVEL_MODE, levelMode)
            .putExtra(EXTRA_BOOK, book)
    }

    /** The name that the reader and other callers use for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    companion object {
        private const val EXTRA_FROM_MODE = "from_mode"
        private const val EXTRA_LEVEL_MODE = "level_mode"
        private const val EXTRA_BOOK = "book"
    }
}
