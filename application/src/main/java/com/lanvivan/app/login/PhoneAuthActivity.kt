/*
 * Renders the phone sign-in screen from PhoneAuthPresenter. The country code and number are sent
 * first to request a code; once the code field appears, the same button logs in or registers
 * depending on the button type in the state. Every call reads the country code and number straight
 * from the views. The partner type reaches the presenter only while it has no view state, and back
 * cancels the pending auth before leaving.
 */
package com.lanvivan.app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.login.web_view.WebViewActivity
import com.lanvivan.app.presenters.login.PhoneAuthPresenter
import com.lanvivan.app.presenters.login.PhoneAuthPresenter.ViewState
import com.lanvivan.app.views.CountryCodeChooserView
import com.lanvivan.app.views.CustomFontView
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Sign-in and sign-up by phone number and a one-time code, for a partner operator or plain phone
 * sign-in. Finishes with RESULT_OK once signed in.
 */
class PhoneAuthActivity : BaseMvpActivity<PhoneAuthPresenter, ViewState, PhoneAuthPresenter.Event>("PhoneAuthActivity") {

    /** Signing in is what this screen is for, so it opens without a session. */
    override val isSessionRequired: Boolean = false

    @Inject
    override lateinit var presenter: PhoneAuthPresenter

    lateinit var root: ViewGroup
    lateinit var imageViewArrowBack: ImageView
    lateinit var textViewTitle: TextView
    lateinit var partnerLogoTextView: CustomFontView
    lateinit var textViewInfo: TextView
    lateinit var countryCodeChooserView: CountryCodeChooserView
    lateinit var inputNumber: EditText
    lateinit var imageViewAvatar: ImageView
    lateinit var inputCode: EditText
    lateinit var loadingButton: LoadingButton
    lateinit var textViewResendCode: TextView
    lateinit var textViewNeedHelp: TextView
    lateinit var textViewForgotAccount: TextView

    /**
     * Holds the consent CheckBox, looked up on first use after the layout is set; renderState
     * controls its visibility and its check changes go to the presenter.
     */
    private val gdprBlock by lazy(LazyThreadSafetyMode.NONE) { findViewById<CheckBox>(R.id.checkbox_gdpr) }

    /**
     * Read from the views on each access, so every presenter call gets the current input.
     */
    private val phoneCode get() = countryCodeChooserView.text.toString()
    private val number get() = inputNumber.text.toString()

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.phoneAuth().inject(this)
        // When the presenter already has a view state it is left as it is. The non-null cast needs
        // the extra, which IntentBuilder always puts.
        if (presenter.viewStateSnapshotIfExists() == null) {
            presenter.initWithPartner(intent.getSerializableExtra(EXTRA_PARTNER_TYPE) as PartnerType)
        }
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_phone_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // Consent changes re-send the typed code with the checked state; the presenter's
        // onPasswordChanged receives the code as its first argument.
        gdprBlock.setOnCheckedChangeListener { _, checked ->
            trackConfirmLegal()
            presenter.onPasswordChanged(inputCode.text.toString(), checked)
        }
    }

    override fun onResume() {
        super.onResume()
        // Analytics depend on partner info in the presenter's state, while the email screen checks
        // the intent instead.
        if (presenter.viewStateSnapshot().partnerInfo != null) trackLoginPartnerPhone(null) else trackLoginPhone()
    }

    override fun onBackPressed() {
        // Cancels the pending request before the screen goes away; onBackClick takes the same
        // path.
        presenter.cancelAuth()
        super.onBackPressed()
    }

    override fun renderState(viewState: ViewState) {
        partnerLogoTextView.setVisible(viewState.partnerInfo != null)
        textViewInfo.text = viewState.partnerInfo?.loginTexts?.mainDescription
        imageViewAvatar.setVisible(viewState.avatar != null)
        val codeInfo = viewState.codeInfo
        // With no code info the code field and the resend link are hidden. The link is enabled
        // only once newCodeTimeLeft reaches zero or below: 30 keeps it disabled, 0 enables it.
        inputCode.setVisible(codeInfo != null)
        textViewResendCode.setVisible(codeInfo != null)
        textViewResendCode.isEnabled = codeInfo != null && codeInfo.newCodeTimeLeft <= 0
        gdprBlock.setVisible(viewState.agreementGdpr.showGdprBlock)
        // Unlike on the email screen the button is always shown, and its type picks the title.
        loadingButton.setTitleTextRes(
            when (viewState.authButton.type) {
                ViewState.AuthButton.Type.REQUEST_CODE -> R.string.phone_auth_get_code
                ViewState.AuthButton.Type.LOGIN -> R.string.email_auth_login
                ViewState.AuthButton.Type.REGISTER -> R.string.email_auth_register
            }
        )
        loadingButton.isEnabled = viewState.authButton.isEnabled
        loadingButton.setLoading(viewState.authButton.isLoading)
    }

    override fun showEvent(event: PhoneAuthPresenter.Event) {
        when (event) {
            is PhoneAuthPresenter.Event.ShowAuthSuccessful -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            is PhoneAuthPresenter.Event.ShowIncorrectNumber -> inputNumber.error = getString(R.string.phone_auth_incorrect_number)
            is PhoneAuthPresenter.Event.ShowIncorrectCode -> inputCode.error = getString(R.string.phone_auth_incorrect_code)
            is PhoneAuthPresenter.Event.AccountNotExistError -> ErrorToast.show(this, R.string.phone_auth_account_not_exist)
            is PhoneAuthPresenter.Event.ShowLocalizedError -> ErrorToast.show(this, event.message)
            is PhoneAuthPresenter.Event.ShowNetworkError -> ErrorToast.showNetworkError(this, event.throwable)
            is PhoneAuthPresenter.Event.ShowToManyDeviceErrorWebView ->
                startActivity(WebViewActivity.newIntent(this, event.resolveUrl, event.message))
        }
    }

    fun onBackClick() = onBackPressed()

    fun onEditorAction(actionId: Int): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        onButtonClick()
        return true
    }

    fun onNumberChanged() = presenter.onPhoneChanged(phoneCode, number)

    fun onCodeChanged() = presenter.onCodeChanged(phoneCode, number, inputCode.text.toString())

    /**
     * The action follows the type that the title shows, read from the current snapshot at click
     * time.
     */
    fun onButtonClick() {
        val state = presenter.viewStateSnapshot()
        when (state.authButton.type) {
            ViewState.AuthButton.Type.REQUEST_CODE -> {
                trackGetCode()
                presenter.onRequestCodeClick(phoneCode, number)
            }
            // LOGIN and REGISTER share the presenter call and differ only in analytics.
            ViewState.AuthButton.Type.LOGIN, ViewState.AuthButton.Type.REGISTER -> {
                if (state.authButton.type == ViewState.AuthButton.Type.LOGIN) trackLogin() else trackRegister()
                presenter.onAuthClick(phoneCode, number, inputCode.text.toString())
            }
        }
    }

    fun onRequestNewCodeClick() {
        trackResendCode()
        // A resend uses the current number fields, which may differ from the ones the first code
        // was sent to.
        presenter.onRequestNewCodeClicked(phoneCode, number)
    }

    fun onNeedHelpClick() {
        trackRestoreAccount()
        // Help opens the email screen with no extras, so it has no partner and nothing prefilled.
        EmailAuthActivity.IntentBuilder(this).start()
    }

    fun onForgotAccountClick() {
        trackRestoreAccount()
        ResetPasswordActivity.IntentBuilder(this).start()
    }

    /**
     * The partner type is a required constructor argument because inject() casts the extra to a
     * non-null PartnerType.
     */
    class IntentBuilder(context: Context, private val partnerType: PartnerType) : BaseIntentBuilder(context) {
        override fun createIntent(): Intent = Intent(context, PhoneAuthActivity::class.java).putExtra(EXTRA_PARTNER_TYPE, partnerType)
    }

    companion object {
        private const val EXTRA_PARTNER_TYPE = "partner_type"
    }
}
