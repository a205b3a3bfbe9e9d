/*
 * Renders the email sign-in screen from EmailAuthPresenter's view state and forwards each field
 * edit and click to the presenter, reading the texts from the views at call time rather than
 * caching them. The intent extras seed the screen: the partner type during injection, and the
 * email and an earlier lookup result in onCreate, where they are skipped when a saved state
 * exists. Presenter events close the screen with RESULT_OK, mark the credentials field, show error
 * toasts or open a web view.
 */
package com.lanvivan.app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.ButterKnife
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.login.web_view.WebViewActivity
import com.lanvivan.app.presenters.login.EmailAuthPresenter
import com.lanvivan.app.presenters.login.EmailAuthPresenter.ViewState
import com.lanvivan.app.views.CustomFontView
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Sign-in and sign-up by email or login and password. Leaving the password field's focus looks
 * the account up; the presenter then offers login or registration (with a name and consent).
 * Finishes with RESULT_OK once signed in.
 */
class EmailAuthActivity : BaseMvpActivity<EmailAuthPresenter, ViewState, EmailAuthPresenter.Event>("EmailAuthActivity") {

    /** Signing in is what this screen is for, so it opens without a session. */
    override val isSessionRequired: Boolean = false

    /**
     * Filled in inject(), which then hands the partner type to it.
     */
    @Inject
    override lateinit var presenter: EmailAuthPresenter

    /**
     * These views are bound by ButterKnife.bind in onCreate, so none may be touched before
     * super.onCreate and bind have run.
     */
    lateinit var root: ViewGroup
    lateinit var imageViewArrowBack: ImageView
    lateinit var textViewTitle: TextView
    lateinit var partnerLogoTextView: CustomFontView
    lateinit var inputCredentials: EditText
    lateinit var progressBar: ProgressBar
    lateinit var imageViewAvatar: ImageView
    lateinit var inputPassword: EditText
    lateinit var inputNameSurname: EditText
    lateinit var loadingButton: LoadingButton
    lateinit var textViewForgotPassword: TextView
    lateinit var textViewForgotAccount: TextView

    /**
     * Looked up on first use, after the layout is set; no lock is taken, because they are used
     * from UI callbacks.
     */
    private val gdprBlock by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.gdpr_block) }
    private val checkBoxGdpr by lazy(LazyThreadSafetyMode.NONE) { findViewById<CheckBox>(R.id.checkbox_gdpr) }
    private val checkBoxNewsletter by lazy(LazyThreadSafetyMode.NONE) { findViewById<CheckBox>(R.id.checkbox_newsletter) }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.emailAuth().inject(this)
        // Runs on every inject, so the partner type from the intent is set again each time; a
        // missing extra passes null.
        presenter.initWithPartner(intent.getSerializableExtra(EXTRA_PARTNER_TYPE) as PartnerType?)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_email_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // Extras are applied only on a fresh start, so a recreated screen does not overwrite what
        // the user typed.
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_EMAIL)?.let { inputCredentials.setText(it) }
            // After the email, whose edit would drop the lookup's answer
            (intent.getSerializableExtra(EXTRA_USER_INFO) as UserRegisteredResult?)?.let { presenter.onUserRegistered(it) }
        }
        // The consent box re-sends the current password together with the new checked state, so
        // the presenter judges both at once.
        checkBoxGdpr.setOnCheckedChangeListener { _, checked ->
            trackConfirmLegal()
            presenter.onPasswordAndConsentChanged(inputPassword.text.toString(), checked)
        }
        checkBoxNewsletter.setOnCheckedChangeListener { _, checked ->
            trackConfirmMailingSubscription()
            presenter.onNewsletterChanged(checked)
        }
    }

    override fun onResume() {
        super.onResume()
        // The presence of the partner extra decides which analytics event is sent, on every
        // resume.
        if (intent.hasExtra(EXTRA_PARTNER_TYPE)) trackLoginPartnerEmail(null) else trackLoginEmail()
    }

    override fun renderState(viewState: ViewState) {
        textViewTitle.setText(
            when (viewState.authType) {
                ViewState.AuthType.LOGIN -> R.string.email_auth_title_login
                ViewState.AuthType.REGISTRATION -> R.string.email_auth_title_register
                ViewState.AuthType.LOGIN_OR_REGISTRATION -> R.string.email_auth_title
            }
        )
        partnerLogoTextView.setVisible(viewState.partnerInfo != null)
        partnerLogoTextView.text = viewState.partnerInfo?.loginTexts?.mainDescription
        // A loading avatar shows the spinner, a loaded one shows the image, and no avatar hides
        // both.
        progressBar.setVisible(viewState.avatar?.isLoading == true)
        imageViewAvatar.setVisible(viewState.avatar != null && !viewState.avatar.isLoading)
        inputNameSurname.setVisible(viewState.authType == ViewState.AuthType.REGISTRATION)
        textViewForgotPassword.setVisible(viewState.authType == ViewState.AuthType.LOGIN)
        gdprBlock.setVisible(viewState.agreementGdpr.showGdprBlock)
        val button = viewState.authButton
        loadingButton.setVisible(button != null)
        // Title, enabled and loading are only updated while a button is shown; a hidden button
        // keeps its last values.
        if (button != null) {
            loadingButton.setTitleTextRes(
                if (button.type == ViewState.AuthButton.Type.LOGIN) R.string.email_auth_login else R.string.email_auth_register
            )
            loadingButton.isEnabled = button.isEnabled
            loadingButton.setLoading(button.isLoading)
        }
    }

    override fun showEvent(event: EmailAuthPresenter.Event) {
        when (event) {
            is EmailAuthPresenter.Event.ShowAuthSuccessful -> {
                // RESULT_OK tells the screen that started this one that signing in finished.
                setResult(Activity.RESULT_OK)
                finish()
            }
            is EmailAuthPresenter.Event.ShowIncorrectCredentials -> inputCredentials.error = getString(R.string.email_auth_incorrect_credentials)
            is EmailAuthPresenter.Event.ShowLocalizedError -> ErrorToast.show(this, event.message)
            is EmailAuthPresenter.Event.ShowNetworkError -> ErrorToast.showNetworkError(this, event.throwable)
            is EmailAuthPresenter.Event.ShowErrorToastEvent -> ErrorToast.show(this, R.string.email_auth_error)
            is EmailAuthPresenter.Event.ShowToManyDeviceErrorWebView ->
                startActivity(WebViewActivity.newIntent(this, event.resolveUrl, event.message))
            is EmailAuthPresenter.Event.AnalyticsTrackResetPartnerUI -> trackRestoreAccount()
        }
    }

    fun onBackClick() = onBackPressed()

    fun onCredentialsChanged() = presenter.onCredentialsChanged(inputCredentials.text.toString())

    fun onPasswordClick() = presenter.onPasswordInputSelected(inputCredentials.text.toString(), inputPassword.text.toString())

    /**
     * Only the keyboard's Done submits; any other action returns false, so the system handles it.
     */
    fun onEditorAction(actionId: Int): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        onButtonClick()
        return true
    }

    fun onPasswordChanged() = presenter.onPasswordTextChanged(inputPassword.text.toString())

    /**
     * The name is only read when the button is pressed.
     */
    fun onNameSurnameChanged() = Unit

    fun onButtonClick() {
        // Analytics follow the current auth type: LOGIN tracks a login, while REGISTRATION and
        // LOGIN_OR_REGISTRATION both track a registration.
        if (presenter.viewStateSnapshot().authType == ViewState.AuthType.LOGIN) trackLogin() else trackRegister()
        presenter.onAuthClick(inputCredentials.text.toString(), inputPassword.text.toString(), inputNameSurname.text.toString())
    }

    fun onForgotAccountClick(view: View) {
        // Both forgot links share this handler; the view id picks the tracked event, and either
        // link opens the reset screen with the typed credential.
        if (view.id == R.id.text_view_forgot_password) trackRestorePassword() else trackRestoreAccount()
        ResetPasswordActivity.IntentBuilder(this).setCredential(inputCredentials.text.toString()).start()
    }

    /**
     * Email and user info are always put, even when null, while the partner type is added only
     * when set, because onResume's hasExtra check tells partner sign-in by the extra's presence.
     */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var email: String? = null
        private var userInfo: UserRegisteredResult? = null
        private var partnerType: PartnerType? = null

        fun email(email: String?) = apply { this.email = email }

        /** The lookup result that already tells login from registration. */
        fun authMode(userInfo: UserRegisteredResult?) = apply { this.userInfo = userInfo }

        fun partnerType(partnerType: PartnerType?) = apply { this.partnerType = partnerType }

        override fun createIntent(): Intent = Intent(context, EmailAuthActivity::class.java)
            .putExtra(EXTRA_EMAIL, email)
            .putExtra(EXTRA_USER_INFO, userInfo)
            .apply { partnerType?.let { putExtra(EXTRA_PARTNER_TYPE, it) } }
    }

    companion object {
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_USER_INFO = "user_info"
        private const val EXTRA_PARTNER_TYPE = "partner_type"
    }
}
