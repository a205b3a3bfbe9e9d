/*
 * Shows a paged list of the user's authors, driven by the injected UserAuthorsPresenter.
 * onViewCreated builds the adapter: a follow click toggles the subscription and asks for
 * notification permission, and an author click opens AuthorActivity. It then connects the list so
 * that load-more calls go to presenter.refresh, and stops that connection when the view is
 * destroyed. render copies each view state into the adapter and the list's loading indicator, and
 * handleEvent turns error events into a network error toast.
 */
package com.lanvivan.app.authorFeed

import android.os.Bundle
import android.view.View
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.adapters.AllUserAuthorsAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.presenters.authors.UserAuthorsPresenter
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class AllUserAuthorsFragment : BaseFragment<UserAuthorsPresenter, UserAuthorsPresenter.ViewState, Presenter.Event>(
    "AllAuthorsFragment"
) {

    @Inject
    override lateinit var presenter: UserAuthorsPresenter

    private var recyclerView: LoadableRecyclerView? = null
    private var loaderView: LoaderView? = null
    /**
     * Assigned only in onViewCreated, so render must not run before then, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AllUserAuthorsAdapter

    private fun initViews(view: View) {
        // Each cast throws if the found view is of another type.
        recyclerView = view.findViewById<View>(R.id.recycler) as LoadableRecyclerView
        loaderView = view.findViewById<View>(R.id.loaderView) as LoaderView
    }

    override val layoutId = R.layout.fragment_all_user_authors

    override fun handleEvent(event: Presenter.Event) {
        when (event) {
            is UserAuthorsPresenter.Event.ShowErrorToastEvent ->
                ErrorToast.showNetworkError(activity, event.error)
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) =
        applicationComponent.userAuthor().inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)

        initViews(view)
        // The loader shows this image and text when the list has no authors.
        loaderView?.setEmptyImage(R.drawable.ic_empty_authors)?.setEmptyText(R.string.home_empty_authors)
        adapter = AllUserAuthorsAdapter().apply {
            setOnFollowClickedAction {
                // Every follow click runs both steps: the presenter toggles the subscription
                // first, then the permission request follows, whichever way the toggle went.
                presenter.toggleSubscription(it)
                requestNotificationPermission()
            }
            setOnAuthorClickedAction {
                AuthorActivity.IntentBuilder(requireActivity())
                    .withAuthorUuid(it.uuid)
                    .start()
            }
        }
        // The list is wired only when both views were found; pagination requests go to
        // presenter.refresh.
        recyclerView?.let { loadable ->
            loaderView?.let { loader ->
                loadable
                    .withAdapter(adapter)
                    .withLinearLayoutManager()
                    .withLoadMoreListener(presenter::refresh)
                    .withLoaderView(loader)
                    .withDefaultDecoration()
                    .withDisposeObservable(lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW })
                    .setup()
            }
        }
    }

    override fun render(viewState: UserAuthorsPresenter.ViewState) {
        with(adapter) {
            updateItems(viewState.authors)
            // Items are replaced first, then loading, error and hasMore go to the list, so the
            // loader reflects the same state as the rows.
            recyclerView?.setLoadingState(
                isLoading = viewState.isLoading,
                error = viewState.error,
                hasMore = viewState.hasMore
            )
        }
    }
}
