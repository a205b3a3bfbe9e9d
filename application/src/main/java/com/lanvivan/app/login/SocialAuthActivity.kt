/*
 * Completes registration for a social account that is new here. At injection the presenter gets
 * the SocialAuth carried by the intent. The two check boxes and the register button pass every
 * change on to the presenter, and renderState shows the returned name, the newsletter box's
 * visibility and the button's enabled and loading state. Leaving by system back or by the arrow
 * cancels the pending authentication first. A successful result closes the screen with RESULT_OK,
 * which WelcomeActivity answers by opening the main screen.
 */
package com.lanvivan.app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.login.web_view.WebViewActivity
import com.lanvivan.app.presenters.login.SocialAuthPresenter
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.common.android.setVisible
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Finishes a sign-up through a social network whose account is new here: shows the name the
 * network gave, asks for consent, and registers. Finishes with RESULT_OK once signed in.
 */
class SocialAuthActivity : BaseMvpActivity<SocialAuthPresenter, SocialAuthPresenter.ViewState, SocialAuthPresenter.Event>("SocialAuthActivity") {

    /** Signing in is what this screen is for, so it opens without a session. */
    override val isSessionRequired: Boolean = false

    @Inject
    override lateinit var presenter: SocialAuthPresenter

    private val textViewName by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.text_view_name) }
    private val checkBoxGdpr by lazy(LazyThreadSafetyMode.NONE) { findViewById<CheckBox>(R.id.checkbox_gdpr) }
    private val checkBoxNewsletter by lazy(LazyThreadSafetyMode.NONE) { findViewById<CheckBox>(R.id.checkbox_newsletter) }
    private val authButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<LoadingButton>(R.id.loading_button) }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.socialAuth().inject(this)
        // The cast throws when the extra is missing, because a null value cannot be cast to the
        // non-null SocialAuth type.
        presenter.initViewState(intent.getSerializableExtra(EXTRA_SOCIAL_AUTH) as SocialAuth)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_social_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authButton.setTitleTextRes(R.string.email_auth_register)
        // Each change of the consent box is tracked and passed on. Whether the button is enabled
        // comes back later through renderState; this listener does not set it.
        checkBoxGdpr.setOnCheckedChangeListener { _, checked ->
            trackConfirmLegal()
            presenter.setAuthAllowed(checked)
        }
        checkBoxNewsletter.setOnCheckedChangeListener { _, checked ->
            trackConfirmMailingSubscription()
            // The newsletter choice goes to the presenter even when renderState has hidden this
            // box.
            presenter.setReceiveNewsletter(checked)
        }
        authButton.setOnClickListener {
            trackRegister()
            presenter.authenticate()
        }
        // The arrow goes through onBackPressed, so it cancels the presenter's authentication in
        // the same way as the system back button.
        findViewById<View>(R.id.image_arrow_back).setOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // The tracked label is the social network type's enum name in lower case. It reads the
        // snapshot filled by initViewState during injection.
        trackLoginSocial(presenter.viewStateSnapshot().social.socialNetworkType.name.lowercase())
    }

    override fun onBackPressed() {
        // The presenter is cancelled before the default back handling runs, while the screen is
        // still alive.
        presenter.cancelAuth()
        super.onBackPressed()
    }

    override fun renderState(viewState: SocialAuthPresenter.ViewState) {
        textViewName.text = viewState.social.name
        // The newsletter box is shown only when the consent state allows email.
        checkBoxNewsletter.setVisible(viewState.agreementGdpr.showEmail)
        authButton.isEnabled = viewState.authButton.isEnabled
        authButton.setLoading(viewState.authButton.isLoading)
    }

    override fun showEvent(event: SocialAuthPresenter.Event) {
        when (event) {
            is SocialAuthPresenter.Event.ShowAuthSuccessful -> {
                // WelcomeActivity checks for this result under its login request code and then
                // opens the main screen.
                setResult(Activity.RESULT_OK)
                finish()
            }
            is SocialAuthPresenter.Event.ShowAuthError -> ErrorToast.showSocialAuthError(this, event.error)
            is SocialAuthPresenter.Event.ShowToManyDeviceErrorWebView ->
                startActivity(WebViewActivity.newIntent(this, event.resolveUrl, event.message))
        }
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var socialAuth: SocialAuth? = null

        fun setSocialAuth(socialAuth: SocialAuth?) = apply { this.socialAuth = socialAuth }

        /**
         * Without a SocialAuth the builder reports itself invalid, since inject would fail when it
         * casts the missing extra.
         */
        override fun isValid(): Boolean = socialAuth != null

        override fun createIntent(): Intent = Intent(context, SocialAuthActivity::class.java).putExtra(EXTRA_SOCIAL_AUTH, socialAuth)
    }

    companion object {
        private const val EXTRA_SOCIAL_AUTH = "social_auth"
    }
}
