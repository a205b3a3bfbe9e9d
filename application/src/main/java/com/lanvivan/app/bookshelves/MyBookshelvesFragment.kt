/*
 * Shows the user's own bookshelves as a single list with an empty-state image and description. The
 * presenter comes from the myBookshelf component. Each view state arrives in render, which updates
 * the adapter, passes the loading flags to the recycler view and switches the empty state on or
 * off itself. No load-more listener is registered, so the list holds only what the presenter
 * emits. Tapping a shelf opens BookshelfActivity for it.
 */
package com.lanvivan.app.bookshelves

import android.os.Bundle
import android.view.View
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.adapters.MyBookshelvesAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.presenters.bookshelf.AllBookshelvesPresenter
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class MyBookshelvesFragment : BaseFragment<AllBookshelvesPresenter, AllBookshelvesPresenter.ViewState, Presenter.Event>("AllAuthorsFragment") {
    override val layoutId = R.layout.fragment_bookshelves_list

    private lateinit var adapter: MyBookshelvesAdapter

    @Inject
    override lateinit var presenter: AllBookshelvesPresenter

    private var recyclerView: LoadableRecyclerView? = null
    private var loaderView: LoaderView? = null

    private fun bindViews(view: View) {
        recyclerView = view.findViewById<View>(R.id.recyclerView) as LoadableRecyclerView
        loaderView = view.findViewById<View>(R.id.loader) as LoaderView
    }

    /**
     * Only the error-toast event shows anything, a network-error toast; other events are dropped.
     */
    override fun handleEvent(event: Presenter.Event) {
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
        applicationComponent.myBookshelf().inject(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)
        bindViews(view)

        // The empty state here has only an image and a description, with no action attached.
        loaderView?.setEmptyImage(R.drawable.ic_shelves_empty_stub)?.setDescription(getString(R.string.my_bookshelves_empty_description))

        adapter = MyBookshelvesAdapter()
        adapter.onBookshelfClick = { bookshelf -> BookshelfActivity.IntentBuilder(this).setBookshelf(bookshelf).start() }

        // Setup runs only when both views are bound. Subscriptions are disposed on DESTROY_VIEW,
        // so they end with this view.
        recyclerView?.let {
            loaderView?.let { loaderView ->
                it.withAdapter(adapter).withLinearLayoutManager().withLoaderView(loaderView).withDefaultDecoration()
                        .withDisposeObservable(lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW }).setup()

            }
        }


    }

    override fun render(viewState: AllBookshelvesPresenter.ViewState) {
        adapter.updateBookshelves(viewState.bookshelves)
        recyclerView?.let {
            it.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
        }
        // Called on every render, including while loading, so an empty first state keeps showing
        // the stub until shelves arrive.
        loaderView?.showEmpty(viewState.bookshelves.isEmpty())

    }


}
