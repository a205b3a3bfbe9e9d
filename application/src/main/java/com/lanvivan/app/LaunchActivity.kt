/*
 * Routes app start to onboarding, the welcome screen, the main screen or the book reader, and
 * shows a splash layout while it does so. onCreate records the launch intent's deep link and
 * suggestion flag. onResume then either asks LaunchPresenter to pick a screen, whose answer comes
 * back through showEvent, or opens welcome when no session is open. Each launch is recorded in the
 * companion's launchState, which outlives single instances, so the next onResume knows whether to
 * finish or to retry onboarding. createIntent brings an existing instance back through
 * onNewIntent, which clears launchState so the choice runs again.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import butterknife.ButterKnife
import com.lanvivan.analytics.Analytics
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.login.WelcomeActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.onboarding.OnboardingActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.common.LaunchPresenter
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.unreachable
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.injection.sessionManager
import com.lanvivan.utils.IntentUtils
import javax.inject.Inject

/**
 * Activity only to help choose further screen (login or main),
 * or to display splash screen while it does its job.
 */
class LaunchActivity : BaseMvpActivity<LaunchPresenter, Presenter.ViewState, LaunchPresenter.Event>("LaunchActivity") {

    private var loginRequired: Boolean = false

    private var onboardingRequired: Boolean = false

    @Inject
    override lateinit var presenter: LaunchPresenter

    /**
     * Records which screen this activity has already started, so onResume can decide on return
     * between finishing, retrying onboarding and choosing again.
     */
    private enum class State {
        MAIN_LAUNCHED,
        LOGIN_LAUNCHED,
        ONBOARDING_LAUNCHED
    }

    private var fromSuggestion: Boolean = false

    private var deepLink: Uri? = null

    lateinit var imgBackground: ImageView

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.launch().inject(this)
    }

    override val isMiniPlayerEnabled: Boolean
        get() {
            return loginRequired
        }

    override val isSessionRequired: Boolean
        get() = onboardingRequired

    /**
     * Screen choice arrives only as events through showEvent, so any view state is treated as a
     * case that cannot happen.
     */
    override fun renderState(viewState: Presenter.ViewState): Nothing = unreachable()

    override fun showEvent(event: LaunchPresenter.Event) {
        tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "showEvent(): " + event.javaClass.getSimpleName(), null) }
        if (event is LaunchPresenter.Event.OpenOnboardingScreenEvent) {
            tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "showEvent(): Show new onboarding", null) }
            openOnboarding()
            return
        }
        if (event is LaunchPresenter.Event.OpenMainScreenEvent) {
            tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "showEvent(): Show MainActivity", null) }
            // Marks main as launched so that the next onResume finishes this activity instead of
            // choosing again.
            launchState = State.MAIN_LAUNCHED
            MainActivity.IntentBuilder(this).start()
            val dl: Uri? = deepLink
            // Pass original deeplink on (if any)
            if (dl != null) {
                // The deep link screen is started after MainActivity, so it opens above it.
                ParseDeepLinkActivity.IntentBuilder(this).setUri(dl).setFromSuggestion(fromSuggestion).start()
            }
        } else if (event is LaunchPresenter.Event.OpenBookEvent) {
            tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "showEvent(): Show Book Reader", null) }
            launchState = State.MAIN_LAUNCHED
            val mainActivity = MainActivity.createIntent(this)
            // The saved position is applied only when the book's card has a cfi; the fragment is
            // passed even when it is null.
            val reader = BookReaderActivity.IntentBuilder(this).setBook(event.book).setSerial(event.serial).setFragment(event.book.card?.fragment).apply { event.book.card?.cfi?.let { setCfi(it) } }.build();
            tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "showEvent(): open reader, book = ${event.book}", null) }
            // Builds a back stack with MainActivity under the reader, so leaving the reader lands
            // on the main screen.
            startActivities(arrayOf(mainActivity, reader))
        } else if (event is LaunchPresenter.Event.OpenWelcomeScreenEvent) {
            // A welcome event while welcome is already open just closes this activity, so no
            // second welcome screen is opened.
            if (launchState == State.LOGIN_LAUNCHED) {
                finish() // we already in welcome state
            } else {
                openWelcome()
            }
        }


    }

    private fun openOnboarding() {
        launchState = State.ONBOARDING_LAUNCHED
        OnboardingActivity.start(this)
    }

    private fun openWelcome() {
        launchState = State.LOGIN_LAUNCHED
        startActivity(WelcomeActivity.IntentBuilder(this).build())
    }

    override fun getContentLayoutRes() : Int = R.layout.b_activity_intent_resolver

    /**
     * The view is looked up on first use; NONE skips locking, since only lifecycle callbacks touch
     * it.
     */
    private val splashImage: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.splashImage) as ImageView
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "onCreate(): intent = " + IntentUtils.extrasAsString(intent), null) }
        // remember the deeplink from the launch intent, if any
        deepLink = intent.data
        fromSuggestion = intent.getBooleanExtra("is_from_suggestion", false)
        // Without an open session the onboarding is shown
        if (!sessionManager(this).isOpen) {
            Preferences.shouldShowOnboardingScreen = true
        }
        Analytics.trackLaunch()
    }

    protected override fun onDestroy() {
        tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "onDestroy(): isFinishing = " + isFinishing, null) }
        // A destroy for a configuration change keeps launchState, so the recreated instance
        // carries on; only a real finish clears it.
        if (isFinishing) {
            launchState = null
        }
        super.onDestroy()
    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val showAuthScreen = intent.getBooleanExtra("show_auth_screen", false)
        tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "onCreate(): showAuthScreen = $showAuthScreen", null) }
        // remember the deeplink, if any
        deepLink = intent.data
        fromSuggestion = intent.getBooleanExtra("is_from_suggestion", false)

        // The show_auth_screen extra is set by createIntent: clearing launchState makes the next
        // onResume choose again, with the splash shown meanwhile. deepLink above is replaced even
        // when the new intent has no data.
        if (showAuthScreen) {
            launchState = null
            splashImage.setImageResource(R.drawable.b_splash_image2)
            splashImage.show()
        }
    }

    protected override fun onResume() {
        super.onResume()
        tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "onResume(): state = " + launchState + ", session.isOpen = " + sessionManager(this).isOpen + ", Preferences.isFirstAppLaunchAfterInstall = " + Preferences.isFirstAppLaunchAfterInstall, null) }
        // && binds tighter than ||, so MAIN_LAUNCHED always finishes, and LOGIN_LAUNCHED finishes
        // only without a session. Example: returning from welcome after logging in gives
        // LOGIN_LAUNCHED with an open session, which falls through to chooseScreen.
        if (launchState == State.MAIN_LAUNCHED || launchState == State.LOGIN_LAUNCHED && !sessionManager(this).isOpen) {
            launchState = null
            finish()
            return
        }
        if (launchState == State.ONBOARDING_LAUNCHED) {
            // While the first-launch flag stays true, onboarding reopens on each return; once it
            // reads false, this activity closes.
            if (Preferences.isFirstAppLaunchAfterInstall) {
                openOnboarding()
            } else {
                // onboarding is over or was cancelled
                finish()
            }
            return
        }
        // no transition animation
        overridePendingTransition(0, 0)
        // With a session the presenter decides and replies via showEvent.
        if (sessionManager(this).isOpen) {
            presenter.chooseScreen()
        } else {
            openWelcome()
        }
    }

    protected override fun onStop() {
        super.onStop()
        tag.let { tag -> if (Logger.Priority.DEBUG >= Logger.minPriority) Logger.log(Logger.Priority.DEBUG, tag, "onStop():", null) }
        // Hiding the splash and dropping the drawable set in onNewIntent keeps it from showing on
        // the next start.
        splashImage.hide()
        splashImage.setImageDrawable(null)
    }

    companion object {
        /**
         * Held in the companion, so every instance in the process shares it across activity
         * recreation.
         */
        private var launchState: LaunchActivity.State? = null

        /**
         * CLEAR_TOP with SINGLE_TOP removes activities above an existing LaunchActivity and
         * delivers this intent to its onNewIntent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LaunchActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("show_auth_screen", true)
        }
    }
}
