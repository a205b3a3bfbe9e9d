/*
 * Shows a paged list of users whose kind and query come as serializable params in the fragment's
 * arguments. inject builds the presenter's module from those params and, for search lists only,
 * from the preloaded users of a search-result provider. onViewCreated sets up the list with the
 * header padding from the arguments and an optional scroll listener, then ties the list's disposal
 * to the view's destruction. States refill the adapter, and error events show a network toast.
 * Builder is the way the arguments and the provider are set.
 */
package com.lanvivan.app.users

import androidx.core.view.updatePadding
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.app.InitialSearchResultProvider
import com.lanvivan.app.adapters.UsersListAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.presenters.user.UsersListPresenter
import com.lanvivan.app.presenters.user.UsersListPresenterModule
import com.lanvivan.app.views.FollowableItemListener
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.common.android.pairsToBundle
import com.lanvivan.utils.addHeaderDecoration
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast

import javax.inject.Inject

/**
 * A list of users of one kind (followers, likers, readers, search results); the params arrive in
 * the arguments. 
 */
class UsersListFragment : BaseFragment<UsersListPresenter, UsersListPresenter.ViewState, UsersListPresenter.Event>(TAG),
    FollowableItemListener<UserProfile> {

    @Inject
    override lateinit var presenter: UsersListPresenter

    override val layoutId: Int = R.layout.fragment_users_list

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: LoadableRecyclerView

    @BindView(R.id.loader_view)
    lateinit var loaderView: LoaderView

    private lateinit var adapter: UsersListAdapter

    /**
     * Read only in onViewCreated, so it has to be set before the view is created to take effect.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Kept only in this instance, not in the arguments. An instance made without Builder.build,
     * such as one recreated by the system, has none, and the presenter then gets no preloaded
     * users.
     */
    private var searchResultProvider: InitialSearchResultProvider? = null

    override fun inject(applicationComponent: ApplicationComponent) {
        // Params must be in the arguments. A missing or null value makes this cast throw.
        val params = arguments?.getSerializable(EXTRA_PARAMS) as UserRepository.Params
        applicationComponent!!
            .usersList(UsersListPresenterModule(params, findUsersSearch(searchResultProvider, params.kind)))
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)
        ButterKnife.bind(this, view)
        adapter = UsersListAdapter().apply { setListener(this@UsersListFragment) }
        recyclerView
            .withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoadMoreListener(presenter::load)
            .withLoaderView(loaderView)
            .withDefaultDecoration()
            .apply { updatePadding(top = arguments?.getInt(EXTRA_HEADER_HEIGHT) ?: 0); clipToPadding = false }
            .apply { scrollListener?.let { withScrollListener(it) } }
            .withDisposeObservable(lifecycleObservable.filter { event -> event == FragmentEvent.DESTROY_VIEW })
            .setup()
    }

    override fun render(viewState: UsersListPresenter.ViewState) {
        adapter.updateItems(viewState.users)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun handleEvent(event: UsersListPresenter.Event) {
        when (event) {
            is UsersListPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(activity, event.throwable)
            else -> Unit
        }
    }

    /**
     * Following a user is delegated to the presenter.
     */
    override fun onFollow(item: UserProfile) = presenter.followUser(item)

    // A row tap comes here (SimpleFollowableItemListener's convention): it opens the user.
    override fun onUnfollow(item: UserProfile) = UserActivity.IntentBuilder(requireActivity()).setUser(item).start()

    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        this.scrollListener = listener
    }

    // Preloaded results exist only for search lists
    private fun findUsersSearch(
        searchResultProvider: InitialSearchResultProvider?,
        kind: UserRepository.ListKind
    ): SearchResult.ItemImpl.Users? {
        // With no provider, or a provider without a result, there is nothing to preload.
        val result = searchResultProvider?.searchResult ?: return null
        // For example, kind SEARCH with a result returns its users, while FOLLOWERS with the same
        // result returns null.
        return if (kind == UserRepository.ListKind.SEARCH) result.users else null
    }

    class Builder {
        private var params: UserRepository.Params? = null
        private var headerHeight = 0

        fun setParams(params: UserRepository.Params) = apply { this.params = params }

        fun setHeaderHeight(height: Int) = apply { headerHeight = height }

        /**
         * The provider is set on the instance; the params and header height go into the arguments.
         * Params left unset are stored as null, and inject's cast then throws.
         */
        fun build(searchResultProvider: InitialSearchResultProvider? = null) =
            UsersListFragment().apply {
                this.searchResultProvider = searchResultProvider
                arguments = pairsToBundle(
                    EXTRA_PARAMS to params,
                    EXTRA_HEADER_HEIGHT to headerHeight
                )
            }
    }

    companion object {
        const val TAG = "UsersListFragment"
        private const val EXTRA_PARAMS = "params"
        private const val EXTRA_HEADER_HEIGHT = "header_height"
    }
}
