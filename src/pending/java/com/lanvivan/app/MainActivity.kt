/*
 * Hosts the main tabbed screen, with an injected MainPresenter and a pager whose page index
 * selects one of four sections. onCreate subscribes to broadcasts and update notifications that
 * re-run the app rater or refresh the tabs. onResume builds the pager on first use and then
 * chooses a page. A position that must survive recreation or arrive from outside goes through the
 * MOVE_TO_POSITION intent extra, and onResume consumes that extra. Presenter output arrives only
 * as events in handleEvent, while rendering a view state fails.
 */
package com.lanvivan.app

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.lanvivan.R
import com.lanvivan.app.adapters.MainActivityPagerAdapter
import com.lanvivan.app.presenters.main.MainPresenter
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.analytics.tracker.UpdateTracker
import com.lanvivan.architecture.presenter.BasePresenter
import com.lanvivan.app.base.BaseActivity
import com.lanvivan.app.base.ActivityUtils
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.Assertions
import com.lanvivan.common.logger.Logger
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.utils.AppRater
import com.lanvivan.utils.TabsManager
import com.lanvivan.utils.test.TestHacks
import com.lanvivan.di.ApplicationComponent
import com.cantrowitz.rxbroadcast.f
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers

class MainActivity : BaseActivity<MainPresenter, BasePresenter.ViewState, MainPresenter.ViewEvent>("MainActivity") {

    override val layoutId = R.layout.activity_main

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.mainComponent().inject(this)
    }

    @Inject override lateinit var presenter: MainPresenter

    @BindView(R.id.tab_layout) lateinit var tabLayout: TabLayout
    @BindView(R.id.view_pager) lateinit var viewPager: MainActivityViewPager

    /**
     * Created in onCreate from the bound tabLayout, so it cannot be touched before onCreate has
     * run.
     */
    private lateinit var tabsManager: TabsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.resetTaskDescription(this, taskDescriptionColor)
        tabsManager = TabsManager(tabLayout)

        // When the reader-closed broadcast arrives, the app rater may prompt, and its callback
        // reopens the section of whatever page is current at that moment.
        f.b(this, IntentFilter("broadcast_reader_closed"))
                .a(bindToLifecycle())
                .a(AndroidSchedulers.mainThread())
                .c { intent ->
                    AppRater(this@MainActivity).maybeRate {
                        openSection(viewPager.currentItem)
                    }
                }

        f.b(this, IntentFilter("broadcast_show_app_rater"))
                .a(bindToLifecycle())
                .a(AndroidSchedulers.mainThread())
                .c { intent ->

                    val rateType = intent.getSerializableExtra("com.lanvivan.apprater.ratetype") as AppRater.RateType
                    AppRater(this@MainActivity).forceRate(rateType)
                }

        // Any broadcast matching LanvivanSync's filter only refreshes the tab state and does not
        // change the page.
        f.b(this, LanvivanSync.createIntentFilter())
                .a(bindToLifecycle())
                .c {
                    tabsManager.refresh()
                }

        // presenter.checkForUpdates() is invoked within this chain, and the tabs are refreshed
        // only when the emitted value is true.
        UpdateTracker.observe()
                .a(bindToLifecycle())
                .d { presenter.checkForUpdates() }
                .a(AndroidSchedulers.mainThread())
                .c {
                    if (it) {
                        tabsManager.refresh()
                    }
                }

        presenter.onViewCreated()

        TestHacks().initMainScreenDebugHack(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets handleMoveToPosition in the next onResume see the new
        // intent's MOVE_TO_POSITION instead of the old one.
        setIntent(intent)
        tag?.let {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "onNewIntent()", null)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        tag?.let {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "onResume()", null)
            }
        }

        Preferences.setOpenedBookUuid(null)

        // The adapter is null only on the first resume, so the pager and tabs are set up once. For
        // example, if shouldStartWithSecondTab() is true the start position is 1; later resumes
        // yield -1, meaning no start position.
        val position: Long = if (viewPager.adapter == null) {
            val startPosition = if (presenter.shouldStartWithSecondTab()) 1L else 0L
            setupPager()
            tabsManager.init(viewPager)
            startPosition
        } else {
            -1L
        }
        // A pending move request wins over the start position. Otherwise, on a first resume where
        // shouldStartWithSecondTab() is true and the current item is 0, the pager moves to page 1.
        // In all other cases the current page's section is opened directly.
        if (!handleMoveToPosition()) {
            if (position != -1L && viewPager.currentItem != position.toInt()) {
                viewPager.setCurrentItem(position.toInt())
            } else {
                openSection(viewPager.currentItem)
            }
        }
        tabsManager.refresh()
        presenter.onViewResumed()
    }


    /**
     * This screen takes presenter output only through handleEvent, so any view state passed here
     * is routed to Assertions.fail().
     */
    override fun renderViewState(viewState: BasePresenter.ViewState) = Assertions.fail()

    @SuppressLint("InflateParams")
    override fun handleEvent(event: MainPresenter.ViewEvent) {
        when (event) {
            is MainPresenter.ViewEvent.ShowMessageEvent -> {
                val builder = AlertDialog.Builder(this)
                // Inflating with a null parent is what the InflateParams suppression above covers.
                val customView = layoutInflater.inflate(R.layout.dialog_only_textview, null)
                (customView.findViewById<View>(R.id.text_view_message) as TextView).setText(R.string.go_to_online)
                builder.setView(customView)
                        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .show()
            }

            is MainPresenter.ViewEvent.ShowPaywallEvent -> {
                // Opens the paywall for all levels with the end-of-subscription origin, so this
                // event replaces no content on this screen.
                PaywallActivity.Builder(this)
                        .setLevelMode(PaywallInfo.LevelMode.ALL)
                        .setFromMode(PaywallInfo.FromMode.END_OF_SUBSCRIPTION)
                        .startActivity()
            }

            is MainPresenter.ViewEvent.ShowGoodNewsEvent -> {
                startActivity(GoodNewsActivity.factory.createIntent(this, event.contentId))
            }
        }
    }

    /**
     * The Long position is narrowed with toInt() and the move is animated.
     */
    fun scrollToPage(position: Long) = viewPager.setCurrentItem(position.toInt(), true)

   private fun setupPager() {
        viewPager.adapter = MainActivityPagerAdapter(fragmentManager)
        // With an adapter of n pages, a limit of n - 1 keeps every page within range of whichever
        // page is shown.
        viewPager.offscreenPageLimit = viewPager.adapter.count - 1 // Do not destroy views
        viewPager.a(object : ViewPager.SimpleOnPageChangeListener() {
            // Each call logs the index, opens the matching section and notifies the presenter.
            // Every page change set through the pager therefore passes through openSection.
            override fun b(i: Int) {
                tag?.let {
                    val priority = Logger.Priority.VERBOSE
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, it, "onPageSelected(): $i", null)
                    }
                }
                openSection(i)
                presenter.onPageChanged()
            }
        })
    }

    private fun handleMoveToPosition(): Boolean {
        // -1 is the "no request" value, which MainActivityIntentBuilder also writes when
        // setPosition was never called. A saved or requested 0 is kept, because only -1 is
        // filtered out.
        val position = intent.getLongExtra(MOVE_TO_POSITION, -1L).takeIf { it != -1L }
        if (position != null) {
            viewPager.setCurrentItem(position.toInt(), true)
            // The extra is overwritten with -1 so that later resumes do not repeat the jump.
            // Returning true makes onResume skip its own page selection.
            intent.putExtra(MOVE_TO_POSITION, -1L)
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_SAVED_POSITION, viewPager.currentItem.toLong())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val position = savedInstanceState.getLong(STATE_SAVED_POSITION, -1L).takeIf { it != -1L }
        if (position != null) {
            // The restored page is turned into a move request on the intent, which
            // handleMoveToPosition applies in the following onResume.
            intent.putExtra(MOVE_TO_POSITION, position)
        }
    }

    /**
     * Positions 0 to 3 each open one section, and any other value does nothing.
     */
    private fun openSection(position: Int) {
        when (position) {
            0 -> openBooksTab(this)
            1 -> TabActions.openStoreTab()
            2 -> TabHelper.openLibraryTab()
            3 -> openMoreTab(this)
        }
    }

    class IntentFactory {
        fun createIntent(context: Context): Intent {
            return MainActivityIntentBuilder(context).build()
        }
    }

    /**
     * The position starts at -1, so build() produces an intent that requests no page move unless
     * setPosition is called.
     */
    class MainActivityIntentBuilder(context: Context) : ActivityIntentBuilder(context) {
        private var position = -1L

        fun setPosition(position: Long): MainActivityIntentBuilder {
            this.position = position
            return this
        }

        /**
         * FLAG_ACTIVITY_CLEAR_TOP is added to every intent this builder produces.
         */
        override fun build(): Intent = Intent(context, MainActivity::class.java)
                .putExtra(MOVE_TO_POSITION, position)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    companion object {
        @JvmField val factory = IntentFactory()
        private const val STATE_SAVED_POSITION = "saved_pager_position"
        private const val MOVE_TO_POSITION = "move_to_position"
    }
}
