/*
 * Shows a scrollable showcase feed driven by ShowcasePresenter. inject reads the
 * ShowcaseNavigation argument that newInstance stores and initializes the presenter with it.
 * onViewCreated builds a ShowcaseAdapter whose click handlers track clicks or launch other
 * screens, and it makes the LoadableRecyclerView call presenter.load() to fetch more pages. render
 * pushes each view state into the adapter and updates the recycler's loading, error and has-more
 * state. A visibility tracker on the recycler uses indexes exposed by the presenter to tell the
 * analytics helpers whether the recommendations and banner rows are on screen.
 */
package com.lanvivan.app.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.lanvivan.analytics.helpers.BannerShownHelper
import com.lanvivan.analytics.helpers.RecommendationsShownHelper
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.PostActivity
import com.lanvivan.app.TopicsChooserDialog
import com.lanvivan.app.adapters.MainActivityPagerAdapter
import com.lanvivan.app.adapters.ShowcaseAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.presenters.showcase.ShowcasePresenter
import com.lanvivan.app.series.SeriesActivity
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.ignore
import com.lanvivan.domain.model.AudiobooksSection
import com.lanvivan.domain.model.BooksSection
import com.lanvivan.domain.model.BookshelvesSection
import com.lanvivan.domain.model.ComicbooksSection
import com.lanvivan.domain.model.RecommendationAudiobooksSection
import com.lanvivan.domain.model.RecommendationBooksSection
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.findFirstRecommendation
import com.lanvivan.domain.model.isRecommendations
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.SyncHelper
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.injection.sessionManager
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.IntentUtils
import com.lanvivan.utils.RecyclerItemsTracker
import com.lanvivan.utils.ShowcaseUtils
import com.lanvivan.utils.ViewInfo
import com.lanvivan.utils.openBookScreen
import com.lanvivan.utils.scrollToTop
import javax.inject.Inject

/**
 * As a ReselectableFragment, this fragment scrolls back to the top when its tab is selected again.
 */
class ShowcaseFragment : BaseFragment<ShowcasePresenter, ShowcasePresenter.ViewState, Presenter.Event>("ShowcaseFragment"), MainActivityPagerAdapter.ReselectableFragment {

    /**
     * Set by applicationComponent.showcase().inject(this) in inject(), before initialize is called
     * on it.
     */
    @Inject
    override lateinit var presenter: ShowcasePresenter

    private lateinit var recyclerView: LoadableRecyclerView
    private lateinit var loaderView: LoaderView
    private lateinit var root: CoordinatorLayout

    private lateinit var adapter: ShowcaseAdapter

    override val layoutId: Int = R.layout.fragment_showcase

    /**
     * Called only for accounts with a partner company subscription.
     */
    private fun setRootBackgroundColor() {
        root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.showcase_partner_background))
    }

    /**
     * Needs the EXTRA_NAVIGATION argument that newInstance stores. If that argument is missing or
     * has another type, this throws IllegalStateException, so the fragment must be created through
     * newInstance.
     */
    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.showcase().inject(this)
        val navigation = arguments?.getSerializable(EXTRA_NAVIGATION) as? ShowcaseNavigation
                ?: throw IllegalStateException("Showcase navigation object is null")
        presenter.initialize(navigation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the browser opened for a network link, whatever the result code
        if (requestCode == REQUEST_CODE_BROWSER) {
            SyncHelper.requestFullSync()
        }
    }

    override fun handleEvent(event: Presenter.Event) {
        ignore()
    }

    override fun render(viewState: ShowcasePresenter.ViewState) {
        val topics = viewState.allTopics
                .map { it.title }
        // An empty topic list is passed to the adapter as null, not as an empty list.
        adapter.setTopics(if (topics.isEmpty()) null else topics)
        adapter.setSections(viewState.sections)
        adapter.setFooterTitle(viewState.bookshelvesTitle)
        adapter.appendBookshelves(viewState.bookshelves)

        // Takes the first section where isRecommendations() is true and passes its first
        // recommendation as the pending book. If no section matches, it passes null.
        RecommendationsShownHelper.setPendingBook(viewState.sections.firstOrNull {
            it.isRecommendations()
        }?.findFirstRecommendation())

        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)

        recyclerView = view.findViewById(R.id.recycler_view)
        loaderView = view.findViewById(R.id.loader)
        root = view.findViewById(R.id.showcase_root)

        // A null profile counts as a non-partner account. The same flag sets the background colour
        // and is passed to the adapter.
        val profile = ProfileInfoManager.getProfileOrNull()
        val isPartnerAccount: Boolean = (profile != null && profile.isPartnerCompanySubscription)
        if (isPartnerAccount) {
            setRootBackgroundColor()
        }

        // The second argument forwards each track change reported by the adapter to
        // presenter.onTrackChanged.
        adapter = ShowcaseAdapter(
                requireActivity(),
                { currentModel -> presenter.onTrackChanged(currentModel) },
                isPartnerAccount
        ).apply {
            // Anonymous users are sent to the login screen instead of the link. Network URLs are
            // opened for a result with REQUEST_CODE_BROWSER, so returning from them triggers a
            // full sync in onActivityResult. Any other link is opened without a result.
            setTitleClickAction { link ->
                if (sessionManager(requireActivity()).currentSessionInfo.profile.anonym) {
                    LoginOrRegisterActivity.IntentBuilder(requireActivity()).setScreen("login").start()
                } else if (URLUtil.isNetworkUrl(link)) {
                    BrowserUtils.openBrowserForResult(requireActivity(), link, REQUEST_CODE_BROWSER)
                } else {
                    BrowserUtils.openBrowser(requireActivity(), link)
                }
            }
            setAllTopicsClickAction { view: View ->
                    TopicsChooserDialog.IntentBuilder(requireActivity())
                            .setNavigation(presenter.viewStateSnapshot().allTopics)
                            .setViewInfo(ViewInfo.from(view))
                            .start()
            }
            // The topic is looked up by title in the latest snapshot, and the first match wins.
            // The click is tracked even when no topic matches, with a null slug, but navigation
            // happens only when one is found.
            setTopicClickAction { topicTitle ->
                RecommendationsShownHelper.setVisible(false)
                val topic = presenter.viewStateSnapshot().allTopics.firstOrNull { it.title == topicTitle }
                trackTopic("topic", topic?.params?.slug)
                if (topic != null)
                    startActivity(IntentUtils.getShowcaseNavigationIntent(requireActivity(), topic))
            }
            setCoverClickAction(presenter::hideBanner)
            // The section type picks the analytics label, and types not listed are not tracked.
            // Every section is still passed to startSectionActivityIfCan.
            setSectionClickAction { section ->
                when (section) {
                    is AudiobooksSection, is RecommendationAudiobooksSection ->
                        trackSliderHeader("audiobooks", section.tag)
                    is BooksSection, is RecommendationBooksSection ->
                        trackSliderHeader("books", section.tag)
                    is BookshelvesSection ->
                        trackSliderHeader("shelves", section.tag)
                    is ComicbooksSection ->
                        trackSliderHeader("comics", section.tag)
                    else -> ignore()
                }
                ShowcaseUtils.startSectionActivityIfCan(requireActivity(), section)
            }
            setBookClickAction { book, _ -> requireActivity().openBookScreen(book) }
            // The PostActivity and BookshelfActivity builders take the fragment itself, while the
            // series and book handlers use the activity.
            setRecommendationClickAction { post, _ -> PostActivity.IntentBuilder(this@ShowcaseFragment).setPostUuid(post.uuid).start() }
            setBookshelfClickAction { bookshelf, _ -> BookshelfActivity.IntentBuilder(this@ShowcaseFragment).setBookshelf(bookshelf).start() }
            setSeriesClickAction { series, _ -> SeriesActivity.IntentBuilder(requireActivity()).setSeries(series).start() }
        }

        // Tracks whether the recommendations and banner rows are on screen
        RecyclerItemsTracker.connect(recyclerView).visibleItemsObservable.subscribe {
            // Presenter indexes are two less than the adapter positions they are checked against.
            // For example, a recommendationsIndex of 3 counts as visible when position 5 is in the
            // emitted visible items. Each emission also sets first-show pending to true again.
            val index = presenter.recommendationsIndex
            val visibleRecommendations = index != null && index + 2 in it
            RecommendationsShownHelper.apply {
                setVisible(visibleRecommendations)
                setFirstShowPending(true)
            }

            // Banner visibility uses the same +2 offset. A null index always counts as not
            // visible.
            val bannersIndex = presenter.bannersIndex
            val visibleBanners = bannersIndex != null && bannersIndex + 2 in it
            BannerShownHelper.setShowcaseVisible(visibleBanners)
        }

        // Subscriptions made by the recycler are disposed on DESTROY_VIEW, so they end with the
        // view and not with the fragment.
        recyclerView.withAdapter(adapter)
                .withLinearLayoutManager()
                .withLoadMoreListener { presenter.load() }
                .withLoaderView(loaderView)
                .withDisposeObservable(lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW })
                .setup()
    }

    override fun onReselected() {
        recyclerView.scrollToTop()
    }

    companion object {

        private const val EXTRA_NAVIGATION = "showcase_navigation"
        /**
         * Matched in onActivityResult to request a full sync after the browser returns.
         */
        private const val REQUEST_CODE_BROWSER = 10170

        /**
         * This is the only place EXTRA_NAVIGATION is put into the arguments, and inject() depends
         * on it.
         */
        fun newInstance(showcaseNavigation: ShowcaseNavigation) = ShowcaseFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_NAVIGATION, showcaseNavigation)
            }
        }
    }
}
