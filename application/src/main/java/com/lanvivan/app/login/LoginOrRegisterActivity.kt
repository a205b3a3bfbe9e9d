/*
 * Hosts LoginOrRegisterFragment, routes its social sign-in choices to LoginOrRegisterPresenter,
 * shows a progress bar from the view state, and turns presenter events into toasts or further
 * screens. Every successful sign-in ends in finishSignedIn. When a next intent is started from
 * there, the answer under its request code finishes this screen in onActivityResult with
 * RESULT_OK, whatever that answer's own result is. Any other activity result goes to the
 * presenter.
 */
package com.lanvivan.app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.login.web_view.WebViewActivity
import com.lanvivan.app.presenters.login.LoginOrRegisterPresenter
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Sign-in or sign-up from inside the app (an anonymous user, a purchase that needs an account):
 * LoginOrRegisterFragment with email and social buttons. Once signed in it finishes with
 * RESULT_OK; when given a next intent (a purchase) and no subscription is active, it starts that
 * first and finishes once it answers.
 */
class LoginOrRegisterActivity : BaseMvpActivity<LoginOrRegisterPresenter, LoginOrRegisterPresenter.ViewState, LoginOrRegisterPresenter.Event>("LoginOrRegisterActivity") {

    /** Signing in is what this screen is for, so it opens without a session. */
    override val isSessionRequired: Boolean = false

    @Inject
    override lateinit var presenter: LoginOrRegisterPresenter

    /**
     * Queried only in finishSignedIn, so users who already subscribe skip the next intent.
     */
    @Inject
    lateinit var subscriptionManager: SubscriptionManager

    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<ProgressBar>(R.id.progress_bar) }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.loginOrRegister().inject(this)
        // Resets the presenter on every inject, so each created screen starts from a fresh view
        // state.
        presenter.resetViewState()
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_login_or_register

    val screenTitle: CharSequence? get() = title

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate, which can reattach a restored fragment, so restored and
        // newly added fragments both get the social listener.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is LoginOrRegisterFragment) {
                fragment.setSocialNetworkListener { presenter.performAuth(this, it) }
            }
        }
        super.onCreate(savedInstanceState)
        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores it; commitNow attaches it at once and fires the listener above.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, LoginOrRegisterFragment.newInstance()).commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        // The source extra picks the analytics event; any other source tracks a login with the
        // action extra, which may be null.
        when (intent.getStringExtra(EXTRA_SOURCE)) {
            "my_books" -> trackMyBooks()
            "login_trial" -> trackLoginTrial()
            "profile" -> trackLoginProfile()
            else -> trackLogin(intent.getStringExtra(EXTRA_ACTION))
        }
    }

    override fun renderState(viewState: LoginOrRegisterPresenter.ViewState) {
        progressBar.setVisible(viewState.showLoadingDialog)
    }

    override fun showEvent(event: LoginOrRegisterPresenter.Event) {
        // A checked OAuth token continues in SocialAuthActivity, whose RESULT_OK under
        // REQUEST_CODE_LOGIN is handled in onActivityResult.
        when (event) {
            is LoginOrRegisterPresenter.Event.ShowAuthSuccessful -> finishSignedIn()
            is LoginOrRegisterPresenter.Event.ShowAuthError -> ErrorToast.showSocialAuthError(this, event.error)
            is LoginOrRegisterPresenter.Event.ShowNoNetworkError -> ErrorToast.showNoNetwork(this)
            is LoginOrRegisterPresenter.Event.ShowAccountNotExistError -> ErrorToast.show(this, R.string.phone_auth_account_not_exist)
            is LoginOrRegisterPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.error)
            is LoginOrRegisterPresenter.Event.ShowToManyDeviceErrorWebView ->
                startActivity(WebViewActivity.newIntent(this, event.resolveUrl, event.message))
            is LoginOrRegisterPresenter.Event.CheckOAuthSuccessful ->
                SocialAuthActivity.IntentBuilder(this).setSocialAuth(event.socialAuth).startForResult(REQUEST_CODE_LOGIN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The order matters: a signed-in answer is checked first, then the answer to the next
        // intent, and only the rest reaches the presenter. Example: a next intent started with
        // request code 5 comes back under 5 with any result, and this screen finishes with
        // RESULT_OK.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            finishSignedIn()
        } else if (intent.getParcelableExtra<Intent>(EXTRA_NEXT_INTENT) != null && requestCode == intent.getIntExtra(EXTRA_NEXT_REQUEST_CODE, 0)) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            presenter.handleActivityResult(this, requestCode, resultCode, data)
        }
    }

    private fun finishSignedIn() {
        val next = intent.getParcelableExtra<Intent>(EXTRA_NEXT_INTENT)
        // A user with an active subscription skips the next intent and finishes at once.
        if (next != null && !subscriptionManager.hasActiveSubscription()) {
            // The screen stays open and finishes only when this request code returns.
            startActivityForResult(next, intent.getIntExtra(EXTRA_NEXT_REQUEST_CODE, 0))
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * setSource and withSource set the same extra, and setScreen and action set another.
     */
    class IntentBuilder : BaseIntentBuilder {
        private var action: String? = null
        private var source: String? = null
        private var nextIntent: Intent? = null
        private var nextRequestCode = 0

        constructor(context: Context) : super(context)
        constructor(fragment: Fragment) : super(fragment)

        fun action(action: String?) = apply { this.action = action }

        fun setSource(source: String?) = apply { this.source = source }

        fun withSource(source: String?) = setSource(source)

        fun setScreen(screen: String?) = action(screen)

        /** The intent to start once signed in, for the given request code. */
        fun withNextIntent(intent: Intent, requestCode: Int) = apply {
            this.nextIntent = intent
            this.nextRequestCode = requestCode
        }

        /**
         * All four extras are always put, so a request code of 0 is written even without a next
         * intent; onActivityResult compares it only when a next intent is present.
         */
        override fun createIntent(): Intent = Intent(context, LoginOrRegisterActivity::class.java)
            .putExtra(EXTRA_ACTION, action)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_NEXT_INTENT, nextIntent)
            .putExtra(EXTRA_NEXT_REQUEST_CODE, nextRequestCode)
    }

    companion object {
        /** The code that EmailAuthActivity and the partner screens opened from the fragment answer. */
        private const val REQUEST_CODE_LOGIN = 10121
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_NEXT_INTENT = "next_intent"
        private const val EXTRA_NEXT_REQUEST_CODE = "next_request_code"
    }
}
