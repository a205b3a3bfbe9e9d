/*
 * Shows the content of one search topic as a showcase list. A fragment made by newInstance carries
 * a ShowcaseNavigation under the "topic" key, and inject reads it back to bind the presenter.
 * onViewCreated builds a ShowcaseAdapter whose click actions open the matching screens, and it
 * hooks the recycler view's load-more callback to the presenter. render then pushes each presenter
 * ViewState into the adapter and the recycler view's loading state.
 */
package com.lanvivan.app.search

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.lanvivan.analytics.helpers.RecommendationsShownHelper
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.PostActivity
import com.lanvivan.app.R
import com.lanvivan.app.adapters.ShowcaseAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.series.SeriesActivity
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.noOp
import com.lanvivan.domain.model.Section
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.findFirstRecommendation
import com.lanvivan.domain.model.isRecommendations
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.injection.sessionManager
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ShowcaseUtils
import com.lanvivan.utils.openBookScreen
import javax.inject.Inject

class SearchTopicContentFragment : BaseFragment<SearchTopicContentPresenter, SearchTopicContentPresenter.ViewState,
    Presenter.Event>("ShowcaseFragment") {

    @Inject
    override lateinit var presenter: SearchTopicContentPresenter

    private lateinit var recyclerView: LoadableRecyclerView
    private lateinit var loaderView: LoaderView
    private lateinit var root: CoordinatorLayout

    private lateinit var adapter: ShowcaseAdapter

    override val layoutId: Int? = R.layout.fragment_base_recycler

    override fun handleEvent(event: Presenter.Event) {
        noOp()
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.searchTopic().injectSearchTopicContentFragment(this)
        // The safe cast gives null when the argument is missing or has another type, and either
        // case throws, so instances must come from newInstance.
        val navigation = arguments?.getSerializable("topic") as? ShowcaseNavigation
            ?: throw IllegalStateException("Showcase navigation object is null")
        presenter.bind(navigation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)
        recyclerView = view.findViewById<View>(R.id.recycler_view) as LoadableRecyclerView
        loaderView = view.findViewById<View>(R.id.loader_view) as LoaderView
        loaderView.visibility = View.GONE
        root = view.findViewById<View>(R.id.root) as CoordinatorLayout
        val profile = ProfileInfoManager.getProfileOrNull()
        // Only true when a profile exists and its flag is true; with no profile the default look
        // is kept.
        val mxEdition = profile?.isPartnerCompanySubscription == true
        if (mxEdition) {
            applyRootBackground()
        }

        val activity = requireActivity()
        // A local is built first and copied into the field below, so the click handlers are
        // attached before render can use the adapter.
        val adapter = ShowcaseAdapter(activity, {}, mxEdition).apply {
            setTitleClickAction { profileUrl: String ->
                requireActivity().apply {
                    // Anonymous users are sent to log in instead of following the link
                    if (sessionManager.currentSessionInfo.profile.anonym) {
                        LoginOrRegisterActivity.IntentBuilder(this).action("login").start()
                    } else if (URLUtil.isNetworkUrl(profileUrl)) {
                        BrowserUtils.openBrowserForResult(this, profileUrl, 10170)
                    } else {
                        BrowserUtils.openBrowser(this, profileUrl)
                    }
                }
            }
            setSectionClickAction { section ->
                ShowcaseUtils.startSectionActivityIfCan(requireActivity(), section)
            }
            setBookClickAction { book, _ ->
                requireActivity().openBookScreen(book)
            }

            // These builders take the fragment itself, while the section, book and series actions
            // start from the host activity.
            setRecommendationClickAction { post, _ ->
                PostActivity.IntentBuilder(this@SearchTopicContentFragment).uuid(post.uuid).start()
            }
            setBookshelfClickAction { bookshelf, _ ->
                BookshelfActivity.IntentBuilder(this@SearchTopicContentFragment).bookshelf(bookshelf).start()
            }
            setSeriesClickAction { series, _ ->
                SeriesActivity.IntentBuilder(requireActivity()).setSeries(series).start()
            }
        }
        // render reads this lateinit field, so a render before this line would fail.
        this.adapter = adapter

        recyclerView.withAdapter(adapter).withLinearLayoutManager()
        // Scrolling near the end calls presenter.load, whose results come back through render.
        recyclerView.withLoadMoreListener(presenter::load)
        recyclerView.withLoaderView(loaderView)

        // The list stops listening once the view is destroyed
        lifecycleObservable.filter {
            // Only DESTROY_VIEW passes, so the recycler view gets a single event that fires when
            // the view goes away.
            it == FragmentEvent.DESTROY_VIEW
        }.let(recyclerView::withDisposeObservable).setup()
    }

    private fun applyRootBackground() {
        root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mx_edition_background))
    }

    override fun render(viewState: SearchTopicContentPresenter.ViewState) {
        // An empty topic list becomes null, so the adapter is given null rather than an empty
        // list; otherwise it gets each topic's title in order.
        adapter.setTopics(viewState.allTopics.map(ShowcaseNavigation::title).takeUnless(List<String>::isEmpty))
        adapter.setSections(viewState.sections)
        // Only the first recommendations section is checked; with no such section, null is passed
        // as the pending book.
        viewState.sections.find(Section::isRecommendations).let {
            RecommendationsShownHelper.setPendingBook(it?.findFirstRecommendation())
        }
        // Loading flag, error and hasMore go to the list together, which decides what it shows at
        // its end.
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    companion object {

        /**
         * Stores the navigation under the same "topic" key that inject reads, which is what keeps
         * inject from throwing.
         */
        fun newInstance(showcaseNavigation: ShowcaseNavigation) = SearchTopicContentFragment().apply {
            val bundle = Bundle()

            bundle.putSerializable("topic", showcaseNavigation)

            arguments = bundle
        }
    }
}
