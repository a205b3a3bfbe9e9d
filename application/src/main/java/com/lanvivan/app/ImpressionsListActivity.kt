package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import com.lanvivan.app.adapters.ImpressionsListAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.impression.ImpressionsListPresenter
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.domain.repository.ImpressionRepository.ListKind
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Impressions of one kind: mine, or those of a book, an audiobook or a comic, with a
 * button that adds one for the book.
 */
class ImpressionsListActivity : BaseToolbarActivity<ImpressionsListPresenter, ImpressionsListPresenter.ViewState, ImpressionsListPresenter.Event>("ImpressionsListActivity") {

    @Inject
    override lateinit var presenter: ImpressionsListPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    lateinit var loadingButton: LoadingButton

    private val adapter = ImpressionsListAdapter()

    /** The book whose impressions are shown, for the analytics events. */
    val trackingContext: String?
        get() = presenter.viewStateSnapshotIfExists()?.book?.uuid

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.impressionsList().inject(this)
        presenter.init(
            intent.getSerializableExtra(EXTRA_LIST_KIND) as ListKind? ?: ListKind.MY,
            intent.getSerializableExtra(EXTRA_BOOK) as IBook?
        )
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_impressions_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        setToolbarTitleRes(R.string.impressions_title)
        loadingButton.setTitleTextRes(R.string.impressions_add)
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .setup()
        loaderView.onRetry { presenter.load() }
    }

    override fun onResume() {
        super.onResume()
        when (presenter.viewStateSnapshot().listKind) {
            ListKind.MY -> trackMyImpressions()
            ListKind.USER -> trackUserImpressions()
            ListKind.AUDIOBOOK -> trackAudiobookImpressions()
            ListKind.COMICBOOK -> trackComicImpressions()
            ListKind.BOOK, ListKind.FEED_STORY -> trackBookImpressions()
        }
    }

    override fun renderState(viewState: ImpressionsListPresenter.ViewState) {
        loadingButton.setVisible(viewState.book != null)
        adapter.submitList(viewState.impressions)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun showEvent(event: ImpressionsListPresenter.Event) {
        when (event) {
            is ImpressionsListPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
        }
    }

    fun onAddImpressionButtonClick() {
        val book = presenter.viewStateSnapshot().book ?: return
        trackAddImpression(target_id = book.uuid)
        CreateImpressionActivity.IntentBuilder(this).setBook(book as ImpressionResource).start()
    }

    open class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var listKind: ListKind? = null
        private var book: IBook? = null
        fun setListKind(listKind: ListKind?) = apply { this.listKind = listKind }

        fun withListKind(listKind: ListKind?) = setListKind(listKind)

        fun listKind(listKind: ListKind?) = setListKind(listKind)

        fun setKind(listKind: ListKind?) = setListKind(listKind)

        fun setBook(book: IBook?) = apply { this.book = book }

        fun withBook(book: IBook?) = setBook(book)

        fun book(book: IBook?) = setBook(book)

        fun setAudiobook(book: IBook?) = setBook(book)

        fun setComicbook(book: IBook?) = setBook(book)

        override fun isValid(): Boolean = listKind != null

        override fun createIntent(): Intent = Intent(context, ImpressionsListActivity::class.java)
            .putExtra(EXTRA_LIST_KIND, listKind)
            .putExtra(EXTRA_BOOK, book)
    }

    /** The name that the book cards and my books use for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    companion object {
        private const val EXTRA_LIST_KIND = "list_kind"
        private const val EXTRA_BOOK = "book"
    }
}
