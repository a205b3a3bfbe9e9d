/*
 * Shows a pager with one page, WelcomeLoginFragment, whose two listeners are set as it attaches.
 * The fragment's choices either hand a social network to the presenter or open the login screen
 * for a result. The presenter reports through two paths: renderState toggles the progress bar and
 * tracks the intro, and showEvent either calls openMain or, for a social account that is new here,
 * opens SocialAuthActivity for a result. A RESULT_OK under REQUEST_CODE_LOGIN also calls openMain.
 * Every other activity result goes to the presenter.
 */
package com.lanvivan.app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.WelcomeViewPager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import butterknife.ButterKnife
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.login.web_view.WebViewActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.onboarding.OnboardingActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.login.WelcomePresenter
import com.lanvivan.app.views.ClippableCirclePageIndicator
import com.lanvivan.app.views.WelcomeBackgroundView
import com.lanvivan.common.android.setVisible
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast

/**
 * The first screen without a session: the sign-in options of WelcomeLoginFragment over the
 * welcome background. Social sign-in runs through the presenter; a sign-in finished here or in a
 * screen opened from here leads to the main screen.
 */
class WelcomeActivity : BaseMvpActivity<WelcomePresenter, WelcomePresenter.ViewState, WelcomePresenter.Event>("WelcomeActivity") {

    /** Signing in is what this screen is for, so it opens without a session. */
    override val isSessionRequired: Boolean = false

    /**
     * The presenter is taken from the component in inject rather than injected into the field, and
     * is initialised straight away.
     */
    override lateinit var presenter: WelcomePresenter

    /**
     * These views are only read after ButterKnife.bind in onCreate. Reading them before that
     * throws, since they are lateinit.
     */
    lateinit var root: RelativeLayout
    lateinit var pager: WelcomeViewPager
    lateinit var indicator: ClippableCirclePageIndicator
    lateinit var welcomeBackgroundView: WelcomeBackgroundView

    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<ProgressBar>(R.id.progress_bar) }

    override fun inject(applicationComponent: ApplicationComponent) {
        presenter = applicationComponent.welcome().welcomePresenter()
        presenter.init()
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_welcome

    /**
     * This returns null while the pager has no adapter, which is the case until onCreate sets one.
     */
    fun currentPageName(): CharSequence? = pager.adapter?.getPageTitle(pager.currentItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is registered before super.onCreate, which may restore WelcomeLoginFragment
        // from saved state. A listener added later would miss that attach, and the restored
        // fragment would have no listeners.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is WelcomeLoginFragment) {
                // The activity is passed so the presenter can start the network's sign-in from it.
                // What the network returns comes back through onActivityResult and
                // handleActivityResult.
                fragment.setSocialNetworkListener { presenter.performAuth(this, it) }
                fragment.setAlreadyRegisteredListener {
                    // A RESULT_OK from this login screen is caught in onActivityResult under
                    // REQUEST_CODE_LOGIN and leads to openMain.
                    LoginOrRegisterActivity.IntentBuilder(this).setSource("login").startForResult(REQUEST_CODE_LOGIN)
                }
            }
        }
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // getItem builds a new fragment only when the adapter finds none already saved for the
        // page. The attach listener above wires both the new and the restored fragment.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = 1
            override fun getItem(position: Int): Fragment = WelcomeLoginFragment.create()
        }
        indicator.setViewPager(pager)
        // Page 0 is the only page, since getCount returns 1.
        welcomeBackgroundView.showPage(0)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from screens opened for a result.
        presenter.closeIfProfileIncomplete()
    }

    override fun renderState(viewState: WelcomePresenter.ViewState) {
        progressBar.setVisible(viewState.showLoadingDialog)
        // The intro event is tracked on every render, so each state emission sends it again.
        trackIntroEvent(viewState.partnerInfo, viewState.configState.name.lowercase())
    }

    override fun showEvent(event: WelcomePresenter.Event) {
        when (event) {
            is WelcomePresenter.Event.ShowAuthSuccessful -> openMain()
            is WelcomePresenter.Event.CloseWelcomeScreen -> finish()
            is WelcomePresenter.Event.ShowAuthError -> ErrorToast.showSocialAuthError(this, event.error)
            is WelcomePresenter.Event.ShowNoNetworkError -> ErrorToast.showNoNetwork(this)
            is WelcomePresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.error)
            is WelcomePresenter.Event.ShowToManyDeviceErrorWebView ->
                startActivity(WebViewActivity.newIntent(this, event.resolveUrl, event.message))
            is WelcomePresenter.Event.CheckOAuthSuccessful ->
                SocialAuthActivity.IntentBuilder(this).setSocialAuth(event.socialAuth).startForResult(REQUEST_CODE_LOGIN)
            is WelcomePresenter.Event.ShowPaymentMethods, is WelcomePresenter.Event.ShowTermsOfService -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login result is handled here. A cancelled login, like every other
        // request code, goes to the presenter.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            openMain()
        } else {
            presenter.handleActivityResult(this, requestCode, resultCode, data)
        }
    }

    /** A new user chooses topics and books first; the onboarding then opens the main screen. */
    private fun openMain() {
        if (Preferences.shouldShowOnboardingScreen) {
            OnboardingActivity.start(this)
        } else {
            MainActivity.IntentBuilder(this).start()
        }
        // The welcome screen finishes after starting either screen, so going back from that screen
        // does not return here.
        finish()
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        override fun createIntent(): Intent = Intent(context, WelcomeActivity::class.java)
    }

    companion object {
        /** The code that the sign-in screens opened from here, and from WelcomeLoginFragment, answer. */
        private const val REQUEST_CODE_LOGIN = 10121
    }
}
