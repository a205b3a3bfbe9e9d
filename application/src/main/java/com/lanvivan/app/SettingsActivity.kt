/*
 * Builds the settings screen from presenter state and routes each item tap either to a screen of
 * its own or to the presenter. The presenter answers with events that become toasts, opened links
 * or a return to the launch screen. Every item but the library language records a tracking call
 * before it acts. A page extra set through IntentBuilder lets a caller ask for the subscription
 * management link at once, and the library language is refreshed on every resume.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.settings.SettingsPresenter
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.app.views.SettingsItemView
import com.lanvivan.auth.social.GoogleAuthManager
import com.lanvivan.common.android.setVisible
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.support.SupportSearchActivity
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.ViewInfo
import javax.inject.Inject

/**
 * The settings list: library language, notifications, reader and offline settings, subscription
 * and its management, promo code, help and sign-out. Opened on the subscription management page
 * by the manage-subscription deep link.
 */
class SettingsActivity : BaseToolbarActivity<SettingsPresenter, SettingsPresenter.ViewState, SettingsPresenter.Event>("SettingsActivity") {

    @Inject
    lateinit var settingsPresenter: SettingsPresenter

    override var presenter: SettingsPresenter
        get() = settingsPresenter
        set(value) {
            settingsPresenter = value
        }

    lateinit var itemLibraryLanguage: SettingsItemView
    lateinit var itemPushSettings: SettingsItemView
    lateinit var itemRestoreSettings: SettingsItemView
    lateinit var itemSubscription: SettingsItemView
    lateinit var textViewLanvivanVersion: TextView
    lateinit var buySubscriptionButton: LoadingButton

    /**
     * Found on first use. LazyThreadSafetyMode.NONE adds no locking, so it must only be read on
     * the main thread.
     */
    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<ProgressBar>(R.id.progress_bar) }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.settings().inject(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // Shows the versionName from the installed package's info.
        textViewLanvivanVersion.text = packageManager.getPackageInfo(packageName, 0).versionName
        buySubscriptionButton.setTitleTextRes(R.string.settings_subscribe)
        // Acts only on first creation: a restored instance has a saved state, so recreating the
        // screen does not ask for the management page again. The page defaults to 0, which asks
        // for nothing.
        if (savedInstanceState == null && intent.getIntExtra(EXTRA_PAGE, 0) == PAGE_MANAGE_SUBSCRIPTION) {
            presenter.onSubscriptionSettingsClick()
        }
    }

    override fun onResume() {
        super.onResume()
        trackSettings()
        // Refreshed on each resume, so a language picked in the language chooser shows once this
        // screen is back in front.
        presenter.refreshLibraryLanguage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is passed on; the result code and the data are not used.
        presenter.onActivityResult(requestCode)
    }

    override fun renderState(viewState: SettingsPresenter.ViewState) {
        progressBar.setVisible(viewState.showLoadingDialog)
        itemLibraryLanguage.setVisible(viewState.isLanguageChooserEnabled)
        itemLibraryLanguage.setValueText(viewState.libraryLanguageName)
        // Restore subscription is shown only when Google Play is available.
        itemRestoreSettings.setVisible(viewState.isGooglePlayAvailable)
        buySubscriptionButton.setVisible(viewState.showSubscriptionButton)
        findViewById<View>(R.id.item_subscription_management).setVisible(viewState.showManageSubscription)
        findViewById<View>(R.id.item_logout).setVisible(viewState.isLogoutEnabled)
    }

    override fun showEvent(event: SettingsPresenter.Event) {
        when (event) {
            is SettingsPresenter.Event.OpenLaunchActivityWithAuthIntent -> {
                startActivity(LaunchActivity.createIntent(this))
                // This screen finishes, so it is not left under the launch screen.
                finish()
            }
            is SettingsPresenter.Event.ShowToast -> Toast.makeText(this, event.messageResId, Toast.LENGTH_SHORT).show()
            is SettingsPresenter.Event.ShowSubscriptionsRestored -> Toast.makeText(
                this,
                if (event.restored) R.string.settings_subscriptions_restored else R.string.settings_subscriptions_not_found,
                Toast.LENGTH_SHORT
            ).show()
            is SettingsPresenter.Event.ShowSubscriptionsRestoringFailed -> ErrorToast.showNetworkError(this, event.throwable)
            is SettingsPresenter.Event.ShowLinkRequestFailed -> ErrorToast.showNetworkError(this, event.throwable)
            is SettingsPresenter.Event.OpenPromocodeWindow -> openLink(event.link)
            is SettingsPresenter.Event.OpenDeleteAccountWindow -> openLink(event.link)
            is SettingsPresenter.Event.OpenMyDeviceSettings -> openLink(event.link)
            is SettingsPresenter.Event.OpenSubscriptionSettingsWindow -> openLink(event.link)
            is SettingsPresenter.Event.OpenFamilySubscriptionSettingsWindow -> openLink(event.link)
            is SettingsPresenter.Event.OpenGooglePlayAccount -> event.link?.let { openLink(it) }
        }
    }

    /**
     * Hands the link to whatever app handles ACTION_VIEW for it. If no app does, startActivity
     * throws ActivityNotFoundException.
     */
    private fun openLink(link: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    /**
     * Chooses the action by view id; an id that is not listed does nothing.
     */
    fun onSettingsItemClicked(view: View) {
        when (view.id) {
            // Passes the ViewInfo taken from the tapped view to the chooser.
            R.id.item_library_lang -> LanguageChooserDialog.IntentBuilder(this).withViewInfo(ViewInfo.from(view)).start()
            R.id.item_push_settings -> {
                trackNotificationSettings()
                startActivity(Intent(this, PushSettingsActivity::class.java))
            }
            R.id.item_restore_subscription -> {
                trackRestoreSubscription()
                presenter.onRestoreSubscriptionClick()
            }
            R.id.item_subscription -> {
                trackSubscription()
                presenter.onMyDeviceSettingsClick()
            }
            R.id.item_reader_settings -> {
                trackReaderSettings()
                startActivity(Intent(this, ReaderPreferencesActivity::class.java))
            }
            R.id.item_offline -> {
                trackOfflineSettings()
                startActivity(Intent(this, OfflineSettingsActivity::class.java))
            }
            R.id.item_friend_finder -> {
                trackFriendFinder()
                startActivity(Intent(this, InviteFriendsActivity::class.java))
            }
            R.id.item_subscription_management -> {
                trackManageSubscription()
                presenter.onSubscriptionSettingsClick()
            }
            R.id.item_promocode -> {
                trackPromoSubscription()
                presenter.onPromocodeClick()
            }
            R.id.item_help -> {
                trackHelp()
                startActivity(Intent(this, SupportSearchActivity::class.java))
            }
            R.id.item_logout -> {
                trackLogOut()
                // GoogleAuthManager.signOut is called first, and its return value is passed to
                // closeSession.
                presenter.closeSession(GoogleAuthManager.signOut(this))
            }
        }
    }

    fun onSubscriptionClick(view: View) {
        trackSubscribe()
        // Opens the paywall marked as coming from settings.
        PaywallActivity.IntentBuilder(this).setFromMode(PaywallInfo.FromMode.SETTINGS).start()
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        /**
         * Always written as the page extra, and 0 unless setPage is called.
         */
        private var page = 0

        fun setPage(page: Int) = apply { this.page = page }

        override fun createIntent(): Intent = Intent(context, SettingsActivity::class.java).putExtra(EXTRA_PAGE, page)
    }

    companion object {
        private const val EXTRA_PAGE = "page"
        private const val PAGE_MANAGE_SUBSCRIPTION = 1502
    }
}
