/*
 * Shows a topic or subtopic as a tabbed ViewPager whose pages come from
 * AggregatedTopicPagerAdapter, driven by AggregatedTopicActivityPresenter. inject reads the extras
 * that IntentBuilder writes, hands them to the presenter through setTopic and then calls load.
 * renderState receives each state update, passes the common topic to the adapter and shows or
 * hides a no-connection placeholder. onCreate wires the adapter, pager and tabs once, and each
 * page selection or resume reports a screen through the analytics extensions, chosen from the
 * current page type and the subtopic flag.
 */
package com.lanvivan.app.topics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.lanvivan.app.CheckedIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.adapters.AggregatedTopicPagerAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.presenters.topics.AggregatedTopicActivityPresenter
import com.lanvivan.app.views.PlaceholderView
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.NavigationType
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.isNoNetworkError
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class AggregatedTopicActivity : BaseToolbarActivity<AggregatedTopicActivityPresenter, AggregatedTopicActivityPresenter.ViewState, AggregatedTopicActivityPresenter.Event>(LOG_TAG) {

    override fun getContentLayoutRes(): Int? = R.layout.activity_aggregated_topic

    @Inject override lateinit var presenter: AggregatedTopicActivityPresenter

    /**
     * Views are looked up lazily and without locking, so they must be read on the main thread and
     * only after the content view exists, or the lookup fails the cast.
     */
    private val tabLayout: TabLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.tabs) as TabLayout }
    private val viewPager: ViewPager by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.viewPager) as ViewPager }
    private val placeholderView: PlaceholderView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.placeholderView) as PlaceholderView }
    private lateinit var pagerAdapter: AggregatedTopicPagerAdapter

    /**
     * Last selected tab, with -1 meaning none has been recorded; renderState uses it to restore
     * the page when the adapter first receives pages.
     */
    private var tabPosition: Int by survivalProperty(-1)

    /**
     * Slug of the presenter's current navigation params, used as the default id for screen
     * tracking; it is null when the screen was opened without a navigation.
     */
    val navigationUuid: String? get() = presenter.viewStateSnapshot().navigation?.params?.slug

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.aggregatedTopic().inject(this)
        intent.apply {
            // Title and uuid are cast to non-null String, so a launch without them fails here;
            // IntentBuilder.isValid requires both.
            val topicUuid: String = getSerializableExtra(TOPIC_UUID_EXTRA) as String
            val topicTitle: String = getSerializableExtra(TOPIC_TITLE_EXTRA) as String
            val isSubtopic = getBooleanExtra(IS_SUBTOPIC, false)
            val navigation = getSerializableExtra(NAVIGATION) as? ShowcaseNavigation
            // The topic, navigation and subtopic flag are set on the presenter before load is
            // called.
            presenter.setTopic(navigation, topicUuid, topicTitle, isSubtopic)
        }
        presenter.load()
    }

    override fun renderState(viewState: AggregatedTopicActivityPresenter.ViewState) {
        // Read before commonTopic is assigned, so it is true only when the adapter had no pages
        // before this render.
        val firstAttach = pagerAdapter.pages == null

        pagerAdapter.commonTopic = viewState.commonTopic

        // Restore the saved tab once the pages are set for the first time
        if (firstAttach && tabPosition != -1 && tabPosition != viewPager.currentItem) {
            // For example, with tabPosition 2 and the pager on 0, this moves to the third page;
            // later renders skip this, so a tab the user picks is not overridden.
            viewPager.setCurrentItem(tabPosition)
        }

        // The placeholder shows only for no-network errors; any other error, or no error, hides
        // it.
        placeholderView.setVisible(viewState.error != null && viewState.error.isNoNetworkError())
    }

    override fun showEvent(event: AggregatedTopicActivityPresenter.Event) {
        // Other event types are ignored.
        if (event is AggregatedTopicActivityPresenter.Event.ShowNoInternetErrorToastEvent) {
            ErrorToast.showNetworkError(this, event.throwable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivity(tag)
        placeholderView.setIconOrTextRes(R.drawable.ic_no_connection, R.string.text_connectivity)
        tabLayout.hide()

        // Tabs stay hidden until the adapter reports more than one page; tapping an item type
        // jumps to the position of that type's page.
        pagerAdapter = AggregatedTopicPagerAdapter(supportFragmentManager, resources).apply {
            setOnPagesChanged { pages ->
                tabLayout.setVisible(pages.size > 1)
            }
            setOnItemTypeClick { item ->
                viewPager.setCurrentItem(pagerAdapter.positionOf(item))
            }
        }

        viewPager.apply {
            adapter = pagerAdapter
            // Keeps as many neighbouring pages alive as there are page types, so switching tabs
            // does not recreate them.
            offscreenPageLimit = pagerAdapter.pageTypesCount()
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Stores the position for renderState to restore and reports the newly shown
                    // page.
                    tabPosition = position
                    trackCurrentPage()
                }
            })
        }

        // Tabs are bound after the adapter is attached, so they mirror its pages.
        tabLayout.setupWithViewPager(viewPager)

        setToolbarTitle(presenter.viewStateSnapshot().topicTitle)

        toolbar.elevation = 0f

        applySystemBarsPadding(findViewById(R.id.contentContainer))
    }

    /**
     * Picks the screen to report: with no pages, the plain topic or subtopic screen; otherwise the
     * current page's item type decides, e.g. AUDIOBOOKS on a subtopic reports subtopic_audiobooks,
     * and other types fall back to the plain screen.
     */
    private fun trackCurrentPage() = with(presenter.viewStateSnapshot()) {
        if (pagerAdapter.count == 0) trackTopicOrSubtopic(isSubtopic)
        else pagerAdapter.itemTypeAt(viewPager.currentItem).let { type ->
            when (type) {
                AggregatedTopicPagerAdapter.ItemType.BOOKS -> if (isSubtopic) trackSubtopicBooks() else trackTopicBooks()
                AggregatedTopicPagerAdapter.ItemType.AUDIOBOOKS -> if (isSubtopic) trackSubtopicAudiobooks() else trackTopicAudiobooks()
                AggregatedTopicPagerAdapter.ItemType.COMICBOOKS -> if (isSubtopic) trackSubtopicComics() else trackTopicComics()
                else -> trackTopicOrSubtopic(isSubtopic)
            }
        }
    }

    private fun trackTopicOrSubtopic(isSubtopic: Boolean) = if (isSubtopic) trackSubtopic() else trackTopic()

    override fun onResume() {
        super.onResume()
        // Reports the page again each time the activity returns to the foreground, not only on
        // page changes.
        trackCurrentPage()
    }

    companion object {
        private const val NAVIGATION = "navigation"
        private const val TOPIC_TITLE_EXTRA = "topic_title"
        private const val TOPIC_UUID_EXTRA = "topic_uuid"
        private const val IS_SUBTOPIC = "is_subtopic"
        private const val LOG_TAG = "AggregatedTopicActivity"
    }

    /**
     * Collects launch parameters for the activity; build writes them as extras under the same keys
     * that inject reads back.
     */
    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        private var topicTitle: String? = null
        private var topicUuid: String? = null
        private var subtopic: Boolean = false
        private var navigation: ShowcaseNavigation? = null

        fun setTopicUuid(topicUuid: String?): IntentBuilder {
            this.topicUuid = topicUuid
            return this
        }

        fun setTopicTitle(topicTitle: String?): IntentBuilder {
            this.topicTitle = topicTitle
            return this
        }

        fun setSubtopic(isSubtopic: Boolean): IntentBuilder {
            this.subtopic = isSubtopic
            return this
        }

        fun setNavigation(navigation: ShowcaseNavigation): IntentBuilder {
            this.navigation = navigation
            this.topicTitle = navigation.title
            this.topicUuid = navigation.params.uuid
            // Replaces the title, uuid and subtopic flag with values from the navigation; the flag
            // becomes true when the navigation type is TOPIC, and any setter called afterwards
            // overrides these values.
            this.subtopic = navigation.type == NavigationType.TOPIC
            return this
        }

        override fun isValid(): Boolean = topicTitle != null && topicUuid != null

        override fun build(): Intent =
                Intent(context, AggregatedTopicActivity::class.java)
                        .putExtra(TOPIC_TITLE_EXTRA, topicTitle)
                        .putExtra(TOPIC_UUID_EXTRA, topicUuid)
                        .putExtra(IS_SUBTOPIC, subtopic)
                        .putExtra(NAVIGATION, navigation)
    }
}
