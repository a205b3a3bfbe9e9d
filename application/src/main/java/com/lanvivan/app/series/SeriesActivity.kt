/*
 * Shows one series and lets the user act on it, with SeriesPresenter holding the data and this
 * activity only drawing and forwarding. During injection the presenter gets the series from the
 * launch intent. onCreate then wires the follow button, the adapter's callbacks, and the list's
 * paging and retry to presenter calls. Each new state redraws the title, follow mark, variant,
 * parts and loading footer. One-off events show an error toast, the download dialog or the sign-in
 * screen, and IntentBuilder puts the two extras that inject reads.
 */
package com.lanvivan.app.series

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanvivan.R
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.adapters.SeriesAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.presenters.series.SeriesPresenter
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.FollowingButton
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Series
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.openBookScreen
import javax.inject.Inject

/**
 * A series: its description, its other variant and its parts page by page. The button follows or
 * stops following it (without a session it asks to sign in); a part opens its card, and can be
 * downloaded.
 */
class SeriesActivity : BaseToolbarActivity<SeriesPresenter, SeriesPresenter.ViewState, SeriesPresenter.Event>("SeriesActivity"),
    BookItemListener {

    @Inject
    override lateinit var presenter: SeriesPresenter

    private lateinit var recyclerView: LoadableRecyclerView
    private lateinit var loaderView: LoaderView
    private lateinit var followButton: FollowingButton
    private val adapter = SeriesAdapter()

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.seriesComponent().inject(this)
        // Both extras are passed on as they are, and either may be null. IntentBuilder falls back
        // to the series's own uuid when only a series was set.
        presenter.loadSeries(intent.getSerializableExtra(EXTRA_SERIES) as Series?, intent.getStringExtra(EXTRA_SERIES_UUID))
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_series

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = findViewById(R.id.recycler_view)
        loaderView = findViewById(R.id.loader_view)
        followButton = findViewById(R.id.follow_button)
        followButton.setOnClickListener { presenter.toggleFollowing() }
        adapter.listener = this
        adapter.onSerialVariantClickListener = { openBookScreen(it) }
        // Paging past the end and the retry on the loader both call the same presenter.load(), so
        // the activity keeps no page count of its own.
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .setup()
        loaderView.onRetry { presenter.load() }
    }

    override fun renderState(viewState: SeriesPresenter.ViewState) {
        // Title and follow mark change only when a series is present. A null series leaves the
        // last ones shown, while the adapter below still receives null.
        viewState.series?.let {
            setToolbarTitle(it.title)
            followButton.setIsSubscribed(it.isFollowing)
        }
        adapter.series = viewState.series
        // Only the first variant is shown, and an empty list gives null.
        adapter.serialVariant = viewState.variants.firstOrNull()
        adapter.setSeriesParts(viewState.parts)
        // Loading, error and hasMore are handed to the list together, so the footer and further
        // load-more calls follow the presenter's state.
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun showEvent(event: SeriesPresenter.Event) {
        when (event) {
            is SeriesPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.error)
            is SeriesPresenter.Event.ShowBookDownloadDialog ->
                DownloadBookDialog.showDownloadDialog(this, event.book, event.episodes) {
                    // The value passed in is what the user picked in the dialog. The event's book
                    // goes back with it so the presenter knows which download is confirmed.
                    presenter.confirmDownload(event.book, it)
                }
            // Sign-in is started with source "series" and not for a result.
            SeriesPresenter.Event.OpenSignIn -> LoginOrRegisterActivity.IntentBuilder(this).setSource("series").start()
        }
    }

    override fun onBookClick(book: IBook) = openBookScreen(book)

    /** A part's row hands its tap on here, as the book rows do: it opens the part's card. */
    override fun onBookAdd(book: IBook) = openBookScreen(book)

    override fun onBookDownload(book: IBook) = presenter.downloadBook(book)

    override fun onBookRemove(book: IBook) = Unit

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var series: Series? = null
        private var seriesUuid: String? = null

        fun setSeries(series: Series?) = apply { this.series = series }

        fun setSeriesUuid(seriesUuid: String?) = apply { this.seriesUuid = seriesUuid }

        /**
         * Either a series or a non-empty uuid is enough. For example, setSeriesUuid("") with no
         * series is not valid.
         */
        override fun isValid(): Boolean = series != null || !seriesUuid.isNullOrEmpty()

        override fun createIntent(): Intent = Intent(context, SeriesActivity::class.java)
            .putExtra(EXTRA_SERIES, series)
            .putExtra(EXTRA_SERIES_UUID, seriesUuid ?: series?.uuid)
    }

    companion object {
        private const val EXTRA_SERIES = "series"
        private const val EXTRA_SERIES_UUID = "series_uuid"
    }
}
