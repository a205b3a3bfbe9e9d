/*
 * Hosts the four main tabs in a pager, with TabsManager managing the tab bar. Intent extras are
 * applied both at creation and in onNewIntent: the content type goes to the pager adapter, and the
 * tab id selects a page. The presenter is started in onCreate and disposed in onDestroy. Its
 * events open a dialog, a paywall, the store page or the feedback screen. A local broadcast
 * receiver, registered over the same span, passes rate requests to the presenter. Tabs are tracked
 * on resume and on page changes that happen while the screen is resumed.
 */
package com.lanvivan.app.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.GoodNewsActivity
import com.lanvivan.app.R
import com.lanvivan.app.adapters.MainActivityPagerAdapter
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.main.MainActivityPresenter
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.support.SendFeedbackActivity
import com.lanvivan.utils.AppRater
import com.lanvivan.utils.Constants
import com.lanvivan.utils.TabsManager
import javax.inject.Inject

/**
 * The main screen: my books, showcase, search and feed in a pager under the tab bar. The tab to
 * open arrives as the tab id extra (0 to 3, or -2 and -3 for the feed's community and authors
 * pages), the showcase content type as its own extra, and an intent to open above it as another.
 */
class MainActivity : BaseMvpActivity<MainActivityPresenter, Presenter.ViewState, MainActivityPresenter.Event>("MainActivity") {

    @Inject
    override lateinit var presenter: MainActivityPresenter

    @Inject
    lateinit var featureToggleUsecase: GetFeatureToggleUsecase

    /**
     * Both views are filled by ButterKnife.bind in onCreate before anything reads them.
     */
    lateinit var viewPager: MainActivityViewPager
    lateinit var tabLayout: TabLayout

    /**
     * TabsManager is created in onCreate and refreshed on each resume.
     */
    private lateinit var tabsManager: TabsManager

    /** The rate deep link's answer (ParseDeepLinkActivity's broadcast): the store page or the feedback form. */
    private val appRaterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The cast throws if the broadcast arrives without a rate type. Both callbacks go
            // through the presenter rather than starting a screen here.
            val rateType = intent.getSerializableExtra(Constants.EXTRA_APP_RATE_TYPE) as AppRater.RateType
            AppRater(this@MainActivity).forceRate(rateType, { presenter.showPlayStore() }, { presenter.showSendFeedback() })
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.main().inject(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        viewPager.adapter = MainActivityPagerAdapter(supportFragmentManager)
        // With 4 tabs the limit is 3, which keeps every page alive while it is off screen, so
        // switching tabs does not recreate the page fragments.
        viewPager.offscreenPageLimit = MAIN_TABS_COUNT - 1
        tabsManager = TabsManager(tabLayout)
        tabsManager.init(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // A tab chosen while the screen is away is reported when it comes back (onResume).
            override fun onPageSelected(position: Int) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) trackTab(position)
            }
        })
        presenter.registerPush()
        presenter.start()
        handleIntent(intent)
        LocalBroadcastManager.getInstance(this).registerReceiver(appRaterReceiver, IntentFilter(Constants.BROADCAST_SHOW_APP_RATER))
        // This happens only on a fresh start, so the content intent is not opened again when the
        // activity is recreated from saved state.
        if (savedInstanceState == null) {
            (intent.getParcelableExtra<Intent>(EXTRA_OPEN_CONTENT_INTENT))?.let { startActivity(it) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls see the new extras.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // The opened book is cleared each time this screen comes back to the front.
        Preferences.openedBookUuid = null
        tabsManager.refresh()
        trackTab(viewPager.currentItem)
    }

    /** Reports the tab at [position] as the screen shown, so the controls on it are reported there. */
    private fun trackTab(position: Int) {
        // Positions outside 0 to 3 report nothing.
        when (position) {
            0 -> trackMyBooks()
            1 -> ShowcaseTracker.selectShowcase()
            2 -> trackSearch()
            3 -> FeedTracker.trackFeed()
        }
    }

    override fun onDestroy() {
        // The receiver is unregistered before the presenter is disposed, so no rate broadcast can
        // call a disposed presenter.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appRaterReceiver)
        presenter.dispose()
        super.onDestroy()
    }

    private fun handleIntent(intent: Intent) {
        // The content type is applied whenever the extra is present, before any tab switch.
        intent.getStringExtra(EXTRA_CONTENT_TYPE)?.let { viewPager.adapter?.setContentType(it) }
        if (intent.hasExtra(EXTRA_TAB_ID)) {
            // IntentBuilder always stores the id as a Long, even when setTabId(Int) is used, so
            // getLongExtra reads it back. The 0 default is never used here because hasExtra was
            // checked first.
            selectTab(intent.getLongExtra(EXTRA_TAB_ID, 0L))
            // Removing the id means the same intent does not select the tab a second time if it is
            // handled again.
            intent.removeExtra(EXTRA_TAB_ID)
        }
    }

    /**
     * Selects the tab with the given id; -2 and -3 select pages of the feed tab.
     */
    fun selectTab(tabId: Long) {
        // The id is passed straight through as the page index, so ids 0 to 3 match the pager
        // positions.
        viewPager.setCurrentItem(tabId.toInt(), true)
    }

    /**
     * The main screen draws nothing from state. The presenter reaches it only through events.
     */
    override fun renderState(viewState: Presenter.ViewState) = Unit

    override fun showEvent(event: MainActivityPresenter.Event) {
        when (event) {
            is MainActivityPresenter.Event.ShowSubscriptionMaybeExpired ->
                AlertDialog.Builder(this)
                    .setMessage(R.string.subscription_maybe_expired)
                    .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            is MainActivityPresenter.Event.ShowGoodNews -> GoodNewsActivity.IntentBuilder(this).setGoodNews(event.goodNews).start()
            is MainActivityPresenter.Event.ShowResubscribePaywall, is MainActivityPresenter.Event.ShowPaywall ->
                PaywallActivity.IntentBuilder(this)
                    .setLevelMode(PaywallInfo.LevelMode.ALL)
                    .setFromMode(PaywallInfo.FromMode.END_OF_SUBSCRIPTION)
                    .start()
            is MainActivityPresenter.Event.ShowPlayStoreActivity ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            is MainActivityPresenter.Event.ShowSendFeedbackActivity -> startActivity(Intent(this, SendFeedbackActivity::class.java))
            is MainActivityPresenter.Event.ShowFeatureProduct, is MainActivityPresenter.Event.ShowCardPayment -> Unit
        }
    }

    /**
     * Each value is optional, and only the values that are set become extras. With no tab id, the
     * hasExtra check in handleIntent fails, and the pager keeps whatever page it is showing.
     */
    class IntentBuilder : BaseIntentBuilder {
        private var tabId: Long? = null
        private var contentType: String? = null
        private var openContentIntent: Intent? = null

        constructor(context: Context) : super(context)

        fun setTabId(tabId: Long) = apply { this.tabId = tabId }

        /**
         * The Int id is widened to Long, so that handleIntent's getLongExtra finds it.
         */
        fun setTabId(tabId: Int) = setTabId(tabId.toLong())

        /**
         * This is the same as setTabId(Long).
         */
        fun withTabId(tabId: Long) = setTabId(tabId)

        fun setContentType(contentType: String?) = apply { this.contentType = contentType }

        /** An intent that opens above the main screen, once, when it is created. */
        fun setIntent(intent: Intent?) = apply { this.openContentIntent = intent }

        override fun createIntent(): Intent = Intent(context, MainActivity::class.java).apply {
            tabId?.let { putExtra(EXTRA_TAB_ID, it) }
            contentType?.let { putExtra(EXTRA_CONTENT_TYPE, it) }
            openContentIntent?.let { putExtra(EXTRA_OPEN_CONTENT_INTENT, it) }
        }
    }

    companion object {
        private const val MAIN_TABS_COUNT = 4
        private const val EXTRA_TAB_ID = "tab_id"
        private const val EXTRA_CONTENT_TYPE = "content_type"
        private const val EXTRA_OPEN_CONTENT_INTENT = "open_content_intent"

        /**
         * The intent carries no tab, content type or content intent.
         */
        fun createIntent(context: Context): Intent = IntentBuilder(context).build()
    }
}
