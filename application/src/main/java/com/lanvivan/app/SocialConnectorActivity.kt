/*
 * Shows one connect button per social network, disabled while the presenter reports that network
 * as connected. Taps go to the presenter's auth flow, and its result comes back through
 * onActivityResult. A blocking progress dialog follows the loading flag in the view state, and
 * both error events become a toast.
 */
package com.lanvivan.app

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.user.profile.SocialConnectorPresenter
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.injection.ApplicationComponent
import javax.inject.Inject

/**
 * Links my account to a social network, so that friends from there can be found.
 */
class SocialConnectorActivity : BaseToolbarActivity<SocialConnectorPresenter, SocialConnectorPresenter.ViewState, SocialConnectorPresenter.Event>("SocialConnectorActivity") {

    @Inject
    override lateinit var presenter: SocialConnectorPresenter

    /**
     * Filled in onCreate, and renderState reads it, so render must not run before onCreate.
     */
    private lateinit var buttons: Map<SocialNetworkType, Button>
    private var loadingDialog: ProgressDialog? = null

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.socialConnector().inject(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_social_connector

    fun activityTitle(): String? = title?.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.social_connector_title)
        buttons = mapOf(
            SocialNetworkType.FACEBOOK to findViewById(R.id.connect_facebook_button),
            SocialNetworkType.GOOGLE to findViewById(R.id.connect_google_button),
            SocialNetworkType.APPLE to findViewById(R.id.connect_apple_button)
        )
        buttons.forEach { (type, button) ->
            button.setOnClickListener {
                // Tracks the lowercased enum name; for example, GOOGLE is tracked as "google".
                trackWithActivityTitle(type.name.lowercase())
                presenter.performAuth(this, type)
            }
        }
        findViewById<Button>(R.id.not_now_button).setOnClickListener {
            trackNotNow()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    override fun renderState(viewState: SocialConnectorPresenter.ViewState) {
        // The enabled state comes from presenter.isConnected, not from the view state.
        buttons.forEach { (type, button) -> button.isEnabled = !presenter.isConnected(type) }
        // Creates a dialog only when none is showing, so repeated loading states keep a single
        // dialog. It is indeterminate and cannot be cancelled by the user.
        if (viewState.showLoadingDialog && loadingDialog == null) {
            loadingDialog = ProgressDialog.show(this, null, null, true, false)
        } else if (!viewState.showLoadingDialog) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun showEvent(event: SocialConnectorPresenter.Event) {
        // Falls back to the generic failure text when the error, or its localized message, is
        // null.
        val message = when (event) {
            is SocialConnectorPresenter.Event.ShowAuthError -> event.error.localizedMessage
            is SocialConnectorPresenter.Event.ShowErrorToast -> event.error?.localizedMessage
        } ?: getString(R.string.social_connector_failed)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        /**
         * Needs no extras, so it always reports valid.
         */
        override fun isValid(): Boolean = true

        override fun createIntent(): Intent = Intent(context, SocialConnectorActivity::class.java)
    }

    /** The name that the profile uses for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)
}
