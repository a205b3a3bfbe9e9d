package com.lanvivan.app.series

import androidx.core.view.updatePadding
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanvivan.R
import com.lanvivan.app.InitialSearchResultProvider
import com.lanvivan.app.adapters.SeriesListAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.presenters.series.SeriesListPresenter
import com.lanvivan.app.presenters.series.SeriesListPresenterModule
import com.lanvivan.app.views.NavigationItemView
import com.lanvivan.app.views.Placeholders
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.common.android.pairsToBundle
import com.lanvivan.utils.addHeaderDecoration
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast

import javax.inject.Inject

class SeriesListFragment : BaseFragment<SeriesListPresenter, SeriesListPresenter.ViewState, SeriesListPresenter.Event>(TAG) {

    @Inject
    override lateinit var presenter: SeriesListPresenter

    override val layoutId: Int = R.layout.fragment_default_recycler_view

    private lateinit var recyclerView: LoadableRecyclerView
    private lateinit var loaderView: LoaderView
    private lateinit var adapter: SeriesListAdapter

    private var scrollListener: RecyclerView.OnScrollListener? = null

    private var searchResultProvider: InitialSearchResultProvider? = null

    override fun inject(applicationComponent: ApplicationComponent) {
        // Params must be in the arguments. A missing or null value makes this cast throw.
        val params = arguments?.getSerializable(EXTRA_PARAMS) as SeriesRepository.Params
        applicationComponent
                .seriesList(SeriesListPresenterModule(params,
                    findSeriesSearch(activity as? InitialSearchResultProvider, params.kind)))
                .inject(this)
        // The presenter is created by injection, so its params can only be set afterwards.
        presenter.setParams(params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)
        bindViews(view)
        // Search lists show a search icon. Every other kind shows the series placeholder.
        val placeholderId = if (presenter.listKind == SeriesRepository.ListKind.SEARCH) {
            R.drawable.ic_search
        } else {
            Placeholders.getKindTitleRes(NavigationItemView.Kind.SERIES)
        }
        // Only MY and USER lists get an empty-state title. USER formats its title with the
        // presenter's login.
        val title = when (presenter.listKind) {
            SeriesRepository.ListKind.MY -> {
                getString(Placeholders.getEmptyTitleRes(NavigationItemView.Kind.SERIES))
            }
            SeriesRepository.ListKind.USER -> {
                getString(Placeholders.getEmptyDescriptionRes(NavigationItemView.Kind.SERIES), presenter.login)
            }
            else -> null
        }
        loaderView.setEmptyImage(placeholderId).setTitle(title)
        adapter = SeriesListAdapter().apply {
            onSeriesClickListener = { series ->
                SeriesActivity.IntentBuilder(requireActivity()).setSeries(series).start()
            }
        }
        recyclerView
                .withAdapter(adapter)
                .withLinearLayoutManager()
                .withLoadMoreListener(presenter::load)
                .withLoaderView(loaderView)
                .withDefaultDecoration()
                .apply { updatePadding(top = arguments?.getInt(EXTRA_HEADER_HEIGHT)!!); clipToPadding = false }
                .apply { scrollListener?.let { withScrollListener(it) } }
                .withDisposeObservable(lifecycleObservable.filter { event -> event == FragmentEvent.DESTROY_VIEW })
                .setup()
    }

    override fun render(viewState: SeriesListPresenter.ViewState) {
        adapter.submitSeries(viewState.series)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun handleEvent(event: SeriesListPresenter.Event) {
        when (event) {
            is SeriesListPresenter.Event.ShowErrorToastEvent -> {
                ErrorToast.showNetworkError(activity, event.throwable)
            }
        }
    }

    private fun bindViews(view: View) {
        recyclerView = view.findViewById<View>(R.id.recyclerView) as LoadableRecyclerView
        loaderView = view.findViewById<View>(R.id.loaderView) as LoaderView
    }

    // Preloaded results exist only for search lists
    private fun findSeriesSearch(
        searchResultProvider: InitialSearchResultProvider?,
        kind: SeriesRepository.ListKind
    ): SearchResult.ItemImpl.SeriesSearch? {
        // With no provider, or a provider without an initial result, no preloaded data is used.
        val result = searchResultProvider?.searchResult ?: return null
        return when (kind) {
            SeriesRepository.ListKind.SEARCH -> result.series
            else -> null
        }
    }

    class Builder {
        private var params: SeriesRepository.Params? = null
        private var headerHeight = 0

        fun setParams(params: SeriesRepository.Params) =
                apply { this.params = params }

        fun setHeaderHeight(height: Int) =
                apply { headerHeight = height }

        fun build(searchResultProvider: InitialSearchResultProvider? = null) =
            newInstance(searchResultProvider).apply {
                // Params and header height are kept in arguments so they survive fragment
                // recreation. The provider set in newInstance is a plain field and does not.
                arguments = pairsToBundle(
                    EXTRA_PARAMS to params,
                    EXTRA_HEADER_HEIGHT to headerHeight
                )
            }
    }

    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        this.scrollListener = listener
    }

    companion object {
        fun newInstance(listener: InitialSearchResultProvider?) =
            SeriesListFragment().apply { searchResultProvider = listener }

        const val TAG = "SeriesListFragment"
        private const val EXTRA_PARAMS = "params"
        private const val EXTRA_HEADER_HEIGHT = "header_height"
    }
}
