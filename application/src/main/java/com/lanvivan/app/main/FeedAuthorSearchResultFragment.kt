/*
 * Searches for authors inside the author feed screen and reports choices back to the enclosing
 * FeedAuthorFragment. The presenter is injected with an empty initial author result. It receives
 * query and load-more calls and drives the screen through render and handleEvent. Views, search
 * listeners, the list adapter and the activity-result launcher are all set up in onViewCreated.
 * Picking an author opens AuthorActivity, and both that activity's OK result and a follow toggle
 * end by asking the parent to show that author's feed.
 */
package com.lanvivan.app.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lanvivan.R
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.adapters.AllUserAuthorsAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.presenters.FeedAuthorSearchResultPresenter
import com.lanvivan.app.presenters.search.SearchAuthorsPresenterModule
import com.lanvivan.app.share.SearchUsersSearchView
import com.lanvivan.app.views.SearchQueryView
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.common.android.runWhenLaidOut
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.defaultMeta
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class FeedAuthorSearchResultFragment :
    BaseFragment<FeedAuthorSearchResultPresenter, FeedAuthorSearchResultPresenter.ViewState, FeedAuthorSearchResultPresenter.Event>(
        "FeedAuthorSearchResultFragment"
    ) {

    companion object {}

    override val layoutId: Int? = R.layout.fragment_feed_author_search_result

    @Inject
    override lateinit var presenter: FeedAuthorSearchResultPresenter

    /**
     * These view fields stay null until bindViews runs, so each use goes through a safe call.
     */
    private var searchView: SearchUsersSearchView? = null
        private set
    private var recyclerView: LoadableRecyclerView? = null
    private var loaderView: LoaderView? = null
    private var contentContainer: ViewGroup? = null

    private var adapter: AllUserAuthorsAdapter? = null
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent
            .searchAuthors(
                SearchAuthorsPresenterModule(
                    SearchResult.ItemImpl.Authors(defaultMeta(), listOf())
                )
            )
            .injectFeedAuthorSearchResultFragment(this)
    }

    private fun registerResultLauncher() {
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAuthorResult(result)
        }
    }

    private fun bindViews(view: View) {
        recyclerView = view.findViewById<View>(R.id.searchAuthorsFragmentRecyclerView) as LoadableRecyclerView
        loaderView = view.findViewById<View>(R.id.loaderView) as LoaderView
        searchView = (view.findViewById<View>(R.id.searchView) as SearchUsersSearchView).apply {
            setQueryVisible(false)
        }
        contentContainer = view.findViewById<View>(R.id.feedAuthorSearchContentContainer) as ViewGroup
    }

    private fun initAdapter() {
        adapter = AllUserAuthorsAdapter().also {
            // After the presenter toggles the follow, the parent switches its feed to this author.
            it.setOnFollowClickedAction { author ->
                presenter.toggleAuthorFollow(author) {
                    (parentFragment as? FeedAuthorFragment)?.selectAuthor(author.uuid)
                }
            }
            it.setOnAuthorClickedAction { authorModel ->
                resultLauncher?.launch(AuthorActivity.IntentBuilder(requireActivity()).authorUuid(authorModel.uuid).build())
            }
        }
        // List setup happens only when both the list and the loader are bound. Its subscriptions
        // end on the view's DESTROY_VIEW event, and load-more requests go to presenter.load.
        recyclerView?.let { recycler ->
            loaderView?.let { loader ->
                recycler.withAdapter(adapter!!).withLinearLayoutManager().withLoaderView(loader)
                    .withDisposeObservable(lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW })
                    .withLoadMoreListener(presenter::load)
                    .setup()
            }
        }
    }

    private fun initSearchView() {
        searchView?.setHint(R.string.search_all_hint)
        searchView?.setFocusByDefault(true)
        searchView?.setOnSearchListener(object : SearchQueryView.Listener {
            override fun onQueryChanged(query: String) = presenter.onQueryChanged(query)

            override fun onSearchSubmitted(query: String) = presenter.performSearch(query)

            override fun onContextClick() {
                // NOP
            }
        })
        // The height is only known after layout. Passing it up lets the parent push its content
        // and placeholder below the search bar, using 0 if the view is gone by then.
        searchView?.runWhenLaidOut {
            (parentFragment as? FeedAuthorFragment)?.applyTopOffset(searchView?.height ?: 0)
        }
    }

    override fun render(viewState: FeedAuthorSearchResultPresenter.ViewState) {
        // The container shows while loading even before any authors exist, whereas the list itself
        // needs a non-null author list. A null list is handed to the adapter as empty.
        contentContainer?.setVisible(viewState.isLoading || viewState.authors != null)
        adapter?.updateItems(viewState.authors.orEmpty())
        recyclerView?.let { recycler ->
            recycler.setVisible(viewState.authors != null)
            recycler.setLoadingState(
                viewState.isLoading,
                viewState.error,
                viewState.hasMore
            )
        }
    }

    override fun handleEvent(event: FeedAuthorSearchResultPresenter.Event) {
        // Only error-toast events are handled; any other event is ignored.
        if (event is FeedAuthorSearchResultPresenter.Event.ShowErrorToastEvent) {
            ErrorToast.showNetworkError(requireContext(), event.throwable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must come first, because the later steps reach views through safe calls and
        // would silently do nothing if the fields were still null.
        bindViews(view)
        initSearchView()
        initAdapter()
        registerResultLauncher()
    }

    private fun onAuthorResult(result: ActivityResult) {
        val isResultOk = result.resultCode == Activity.RESULT_OK
        // Only an OK result from AuthorActivity is applied; a cancelled return leaves the follow
        // state and the feed unchanged. The presenter is updated with the returned follow flag
        // before the parent switches to that author's feed.
        if (isResultOk) {
            val isFollowing = result.data?.getBooleanExtra("is_following", false) ?: false
            val id = result.data?.getStringExtra("author_uuid") ?: ""
            presenter.setAuthorFollowing(id, isFollowing)
            (parentFragment as? FeedAuthorFragment)?.selectAuthor(id)
        }
    }

}
