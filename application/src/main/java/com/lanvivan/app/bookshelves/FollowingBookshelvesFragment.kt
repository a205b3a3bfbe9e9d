/*
 * Shows the bookshelves the user follows as a list that loads more pages on request. inject builds
 * the presenter through a bookshelf-list module whose params select the MY_FOLLOWING kind. The
 * recycler view's load-more listener calls presenter.load. Each view state then arrives in render,
 * which hands the shelves to the adapter and the loading, error and has-more flags to the recycler
 * view. When there are no shelves, the loader's empty-state action opens the main screen on
 * another tab.
 */
package com.lanvivan.app.bookshelves

import android.os.Bundle
import android.view.View
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.adapters.FollowingBookshelvesAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.presenters.bookshelf.AllBookshelvesPresenter
import com.lanvivan.app.presenters.bookshelf.BookshelfListPresenterModule
import com.lanvivan.app.presenters.bookshelf.FollowingBookshelvesPresenter
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class FollowingBookshelvesFragment : BaseFragment<FollowingBookshelvesPresenter, FollowingBookshelvesPresenter.ViewState, Presenter.Event>("AllAuthorsFragment") {
    override val layoutId = R.layout.fragment_bookshelves_list

    /**
     * Assigned in onViewCreated, so it can only be used once the view exists.
     */
    private lateinit var adapter: FollowingBookshelvesAdapter

    @Inject
    override lateinit var presenter: FollowingBookshelvesPresenter

    private var recyclerView: LoadableRecyclerView? = null
    private var loaderView: LoaderView? = null

    private fun bindViews(view: View) {
        recyclerView = view.findViewById<View>(R.id.recyclerView) as LoadableRecyclerView
        loaderView = view.findViewById<View>(R.id.loader) as LoaderView
    }

    override fun handleEvent(event: Presenter.Event) {
        // Only the error-toast event has an effect, a network-error toast; every other event is
        // ignored.
        when (event) {
            is AllBookshelvesPresenter.Event.ShowErrorToastEvent -> {
                ErrorToast.showNetworkError(activity, event.error)
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        // MY_FOLLOWING picks the followed-shelves list rather than the user's own shelves.
        val params = BookshelfRepository.Params(BookshelfRepository.ListKind.MY_FOLLOWING)
        applicationComponent.bookshelfList(BookshelfListPresenterModule(params, null)).inject(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)
        bindViews(view)

        // The empty state carries an action: tapping it opens MainActivity with tab id 1.
        loaderView?.setEmptyImage(R.drawable.handsome)?.setEmptyTexts(R.string.all_bookshelves_empty_title, R.string.all_bookshelves_empty_description) {
            MainActivity.IntentBuilder(requireContext())
                    .setTabId(1)
                    .start()
        }

        adapter = FollowingBookshelvesAdapter()
        // Tapping a shelf opens BookshelfActivity for that shelf.
        adapter.bookshelfClickListener = { bookshelf -> BookshelfActivity.IntentBuilder(this).setBookshelf(bookshelf).start() }

        // Setup runs only when both views are bound. The dispose observable fires on DESTROY_VIEW,
        // so the list's subscriptions end with this view and not with the fragment, whose view can
        // be recreated.
        recyclerView?.let {
            loaderView?.let { loaderView ->
                it.withAdapter(adapter).withLinearLayoutManager().withLoadMoreListener(presenter::load)
                        .withLoaderView(loaderView).withDefaultDecoration()
                        .withDisposeObservable(lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW }).setup()
            }
        }

    }

    /**
     * Every state replaces the adapter's list through submitList and forwards isLoading, error and
     * hasMore to the recycler view. Unlike MyBookshelvesFragment, no explicit empty toggle is made
     * here.
     */
    override fun render(viewState: FollowingBookshelvesPresenter.ViewState) {
        adapter.submitList(viewState.bookshelves)
        recyclerView?.let {
            it.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
        }
    }


}
