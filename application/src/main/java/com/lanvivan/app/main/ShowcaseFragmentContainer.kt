/*
 * Hosts a tab strip and pager of showcase pages, with a horizontal stories strip above them, all
 * driven by a presenter's view state. onCreate starts loading and may forward an initial tab from
 * the arguments. onViewCreated then binds the views, builds the stories adapter and pager, and
 * copies every emitted showcase list into ShowcaseTracker. render applies each state: it swaps the
 * pager's showcase list only when that list changed, then updates the stories, loader, selected
 * tab and tab views. The nested pager adapter keeps weak references to its page fragments, so a
 * reselected tab can be passed on to the page currently shown.
 */
package com.lanvivan.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvivan.R
import com.lanvivan.analytics.helpers.RecommendationsShownHelper
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.app.adapters.MainActivityPagerAdapter
import com.lanvivan.app.adapters.bmjstories.StoriesItemAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.bmjstories.BmjStoriesActivity
import com.lanvivan.app.presenters.main.ShowcaseContainerPresenter
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.common.nullIfEmptyCollection
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.BmjStories
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.resolveAnimationType
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.ApplicationComponent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import kotlin.properties.Delegates

class ShowcaseFragmentContainer : BaseFragment<ShowcaseContainerPresenter, ShowcaseContainerPresenter.ViewState, ShowcaseContainerPresenter.Event>(logTag = "ShowcaseFragmentContainer", saveRenderedViewState = true),
    MainActivityPagerAdapter.ReselectableFragment {

    companion object {
        private const val ARGS_INITIAL_CONTENT_TYPE = "argsInitialContentType"

        /**
         * Arguments are attached only for a non-null content type, so onCreate forwards no tab
         * selection when none was given.
         */
        fun newInstance(
            initialContentType: String?
        ): ShowcaseFragmentContainer {
            return ShowcaseFragmentContainer().apply {
                if (initialContentType != null) {
                    arguments = Bundle().apply {
                        putString(ARGS_INITIAL_CONTENT_TYPE, initialContentType)
                    }
                }
            }
        }
    }

    override val layoutId: Int? = R.layout.fragment_showcase_container

    @Inject
    override lateinit var presenter: ShowcaseContainerPresenter

    private lateinit var appBar: AppBarLayout
    private lateinit var pager: ViewPager
    private lateinit var loader: LoaderView
    private lateinit var tabs: TabLayout

    private lateinit var storiesRecycler: RecyclerView
    private lateinit var storiesAdapter: StoriesItemAdapter

    private lateinit var pagerAdapter: ShowcasePagerAdapter
    /**
     * Content type of the page last selected in the pager; it is set to an empty string when that
     * page's params carry none. While it is null, story taps fall back to the first showcase's
     * content type.
     */
    private var contentType: String? = null

    override fun handleEvent(event: ShowcaseContainerPresenter.Event) {
        // do nothing
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.showcaseContainer().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading is requested once per fragment creation, before any initial tab from the
        // arguments is passed to the presenter.
        presenter.load()
        arguments
            ?.getString(ARGS_INITIAL_CONTENT_TYPE)
            ?.let { presenter.selectTab(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar = view.findViewById(R.id.main_layout)
        pager = this.view?.findViewById<View>(R.id.pager) as ViewPager
        loader = this.view?.findViewById<View>(R.id.loader) as LoaderView
        tabs = this.view?.findViewById<View>(R.id.tabs) as TabLayout
        storiesRecycler = this.view?.findViewById<View>(R.id.recycler) as RecyclerView
        storiesAdapter = StoriesItemAdapter(listener = object : StoriesItemAdapter.EventListener {
            override fun onStoryClicked(stories: BmjStories, position: Int) {
                val params = presenter.viewStateSnapshot().showcases.getOrNull(0)?.params
                val element = stories.uuid.uppercase(Locale.ROOT)
                val animation = stories.resolveAnimationType()
                // For position 2 and uuid "ab12", this is "2_AB12_" followed by the resolved
                // animation type.
                val trackerPosition = "${position}_${element}_${animation}"
                val screenContentType = contentType ?: params?.contentType.orEmpty()
                trackStoriesTab(
                    null, trackerPosition, ScreenParams("showcase", screenContentType)
                )
                BmjStoriesActivity.start(requireContext(), stories.uuid)
            }
        })
        storiesRecycler.layoutManager =
            LinearLayoutManager(storiesRecycler.context, RecyclerView.HORIZONTAL, false)
        // Listeners left from an earlier view are cleared before the new adapter is attached.
        storiesRecycler.clearOnScrollListeners()
        storiesRecycler.adapter = storiesAdapter
        setUpPager()
        setUpLoader()
        // Mirrors every showcase list the presenter emits, including ones that render may not yet
        // have shown.
        presenter.viewStateObservable.subscribe {
            ShowcaseTracker.showcases = it.showcases
        }
    }

    override fun onReselected() {
        pagerAdapter.notifyReselected(pager.currentItem)
    }

    fun selectContentType(contentType: String) {
        presenter.selectTab(contentType)
    }

    override fun render(viewState: ShowcaseContainerPresenter.ViewState) {
        // Lists are compared by equality. Assigning a different list makes the adapter reset its
        // fragment slots and return POSITION_NONE, so notifyDataSetChanged drops the old pages.
        val needRecreate = pagerAdapter.showcases != viewState.showcases
        if (needRecreate) {
            pagerAdapter.showcases = viewState.showcases
            pagerAdapter.notifyDataSetChanged()
            pager.currentItem = 0
        }
        storiesAdapter.submitList(viewState.stories)
        storiesRecycler.visibility = if (viewState.stories.isNotEmpty()) View.VISIBLE else View.GONE
        loader.setVisible(viewState.isLoading)
        viewState.error?.let {
            loader.showError(it)
        }

        // Applied after the reset to page 0, so a tab chosen by the presenter overrides that
        // reset.
        viewState.currentTabPosition?.let {
            pager.currentItem = it
        }

        // Rebuild tab views only when the showcases differ from the last rendered state
        val renderedViewState = getRenderedViewState() as ShowcaseContainerPresenter.ViewState?
        val renderedShowcases = renderedViewState?.showcases
        val currentShowcases = presenter.viewStateSnapshot().showcases
        // Tab views are rebuilt on the first render, or when the last rendered showcases differ
        // from the presenter's current snapshot.
        if (renderedViewState == null || renderedShowcases != currentShowcases) {
            // setupWithViewPager creates plain tabs, so each one gets an inflated custom view
            // carrying its title.
            for (i in 0 until tabs.tabCount) {
                tabs.getTabAt(i)?.customView = createTabView(i)
            }
        }

        // The white app bar is only applied here and is not reverted for other profiles.
        if (ProfileInfoManager.getProfileOrNull()?.isPartnerCompanySubscription == true) {
            applyAppBarColor()
        }
    }

    private fun setUpPager() {
        // Uses childFragmentManager, so the page fragments belong to this fragment.
        pagerAdapter = ShowcasePagerAdapter(childFragmentManager)
        // Seeded from the current snapshot, so the first render can find no difference and skip
        // recreating the pages.
        pagerAdapter.showcases = presenter.viewStateSnapshot().showcases
        pager.adapter = pagerAdapter
        tabs.setupWithViewPager(pager)

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Indexes the presenter's snapshot by pager position, which requires it to match
                // the adapter's list. With slug "top" and a null content type, the tracked id is
                // "top_".
                presenter.viewStateSnapshot().showcases[position].params.let {
                    contentType = it.contentType ?: ""
                    trackShowcaseTab(
                        id = it.slug + "_" + it.contentType.orEmpty()
                    )
                    ShowcaseTracker.selectShowcase(position = position)
                    RecommendationsShownHelper.trackBookShown()
                }
            }
        })
    }

    private fun applyAppBarColor() {
        appBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    private fun createTabView(position: Int): TextView =
        (LayoutInflater.from(activity).inflate(R.layout.item_tab, null) as TextView).apply {
            text = pagerAdapter.getPageTitle(position)
            if (ProfileInfoManager.getProfileOrNull()?.isPartnerCompanySubscription == true) {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.partner_blue))
            }
        }

    private fun setUpLoader() {
        // Both retry and error callbacks trigger a full reload.
        loader.onRetry { presenter.reload() }.onError { presenter.reload() }
            .setEmptyImage(R.drawable.all_result_empty_placeholder).setEmptyText(R.string.reading_unexpected_error)
    }

    private class ShowcasePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        // Set when a new, different list of showcases is assigned, so pages get recreated
        private var showcasesChanged = false
        /**
         * One slot per showcase, filled in instantiateItem. A cleared or null slot means the page
         * has not been created, was collected, or is not a ReselectableFragment.
         */
        private lateinit var fragments: ArrayList<WeakReference<MainActivityPagerAdapter.ReselectableFragment>>

        /**
         * Reassigning an equal list leaves the flag false and keeps the existing slots. The flag
         * is recomputed only on the next assignment.
         */
        var showcases: List<ShowcaseNavigation> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
            showcasesChanged = oldValue != newValue
            if (showcasesChanged) {
                fragments = ArrayList<WeakReference<MainActivityPagerAdapter.ReselectableFragment>>(newValue.size).apply {
                    repeat(newValue.size) { add(WeakReference(null)) }
                }
            }
        }

        override fun getCount(): Int = showcases.size

        /**
         * Reuses a live fragment from its slot; otherwise it builds a new page for that showcase.
         */
        override fun getItem(position: Int): Fragment =
            fragments[position].get() as Fragment? ?: ShowcaseFragment.newInstance(showcases[position])

        /**
         * Item ids come from the showcase params' hash, so pages for different showcases get
         * distinct fragment tags. It returns 0 when the list is empty.
         */
        override fun getItemId(position: Int): Long =
            showcases.nullIfEmptyCollection()?.get(position)?.params?.hashCode()?.toLong() ?: 0L

        /**
         * While the flag is set, every existing page is reported as gone, so the pager recreates
         * it.
         */
        override fun getItemPosition(item: Any): Int =
            if (showcasesChanged) PagerAdapter.POSITION_NONE else PagerAdapter.POSITION_UNCHANGED

        override fun getPageTitle(position: Int): String = showcases[position].title

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).apply {
                if (fragments.isNotEmpty()) {
                    // The slot is overwritten even when the instance came back from the fragment
                    // manager rather than from getItem.
                    fragments[position] = WeakReference(this as? MainActivityPagerAdapter.ReselectableFragment)
                }
            }

        fun notifyReselected(position: Int) {
            // The slots stay uninitialized until a list different from the initial empty one is
            // assigned, which this guard covers.
            if (::fragments.isInitialized && fragments.isNotEmpty()) {
                fragments[position].get()?.onReselected()
            }
        }
    }
}
