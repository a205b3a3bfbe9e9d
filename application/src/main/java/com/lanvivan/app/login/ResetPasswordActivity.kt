/*
 * Lets the user ask for a password reset by email or login. Injection seeds the presenter with the
 * credential from the intent. onCreate copies the presenter's text into the field, and every edit
 * and each click on the button goes back to the presenter. The presenter answers in two ways:
 * renderState sets whether the button is enabled and loading, and showEvent turns each outcome
 * into a toast.
 */
package com.lanvivan.app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.presenters.login.ResetPasswordPresenter
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Sends a password reset letter to the email or login typed in, prefilled from the sign-in form.
 */
class ResetPasswordActivity : BaseMvpActivity<ResetPasswordPresenter, ResetPasswordPresenter.ViewState, ResetPasswordPresenter.Event>("ResetPasswordActivity") {

    /** Signing in is what this screen is for, so it opens without a session. */
    override val isSessionRequired: Boolean = false

    @Inject
    override lateinit var presenter: ResetPasswordPresenter

    private val inputCredential by lazy(LazyThreadSafetyMode.NONE) { findViewById<EditText>(R.id.input_credentials) }
    private val resetButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<LoadingButton>(R.id.loading_button) }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.resetPassword().inject(this)
        // This runs in inject, before onCreate reads the snapshot in the next method, so the field
        // starts with the credential that was passed in. A missing extra becomes an empty string,
        // not null.
        presenter.initCredentialState(intent.getStringExtra(EXTRA_CREDENTIAL).orEmpty())
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_reset_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The text is set before the text listener is attached, so filling the field does not send
        // its own text back to the presenter as an edit.
        inputCredential.setText(presenter.viewStateSnapshot().inputCredentialText)
        inputCredential.doAfterTextChanged { presenter.onCredentialInput(it.toString()) }
        resetButton.setTitleTextRes(R.string.reset_password_button)
        resetButton.setOnClickListener {
            // Tracking comes before the presenter call. The credential sent is read from the field
            // at click time, not taken from the presenter's state.
            trackRestorePassword()
            presenter.onResetPasswordClicked(inputCredential.text.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // This is reported on every resume, including the return from another screen, not only
        // when the screen opens.
        trackPasswordRestore()
    }

    override fun renderState(viewState: ResetPasswordPresenter.ViewState) {
        resetButton.isEnabled = viewState.isEnableButton
        resetButton.setLoading(viewState.isLoadingButton)
    }

    override fun showEvent(event: ResetPasswordPresenter.Event) {
        when (event) {
            is ResetPasswordPresenter.Event.ShowEmailSent -> ErrorToast.show(this, R.string.reset_password_sent)
            is ResetPasswordPresenter.Event.ShowLocalizedError -> ErrorToast.show(this, event.message)
            is ResetPasswordPresenter.Event.ShowNetworkError -> ErrorToast.showNetworkError(this, event.throwable)
        }
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var credential: String? = null

        fun setCredential(credential: String?) = apply { this.credential = credential }

        /**
         * A null credential is stored as a null extra. inject turns it into an empty string
         * through orEmpty.
         */
        override fun createIntent(): Intent = Intent(context, ResetPasswordActivity::class.java).putExtra(EXTRA_CREDENTIAL, credential)
    }

    companion object {
        private const val EXTRA_CREDENTIAL = "credential"
    }
}
