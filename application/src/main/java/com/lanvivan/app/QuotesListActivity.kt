/*
 * Lists quotes page by page for a book or a feed story, with the list kind deciding whose quotes
 * they are. inject copies the required list kind, and whichever of book, story and user login were
 * passed, into the presenter. A missing extra leaves that presenter field untouched. Tapping a
 * quote opens QuoteActivity, and both load-more and retry call presenter.load(). Only the network
 * error event is handled.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanvivan.app.adapters.QuotesListAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.quote.QuotesListPresenter
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.repository.QuoteRepository.ListKind
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * The quotes of a book (all readers', mine or a user's), opened from the book card.
 */
class QuotesListActivity : BaseToolbarActivity<QuotesListPresenter, QuotesListPresenter.ViewState, QuotesListPresenter.Event>("QuotesListActivity") {

    @Inject
    override lateinit var presenter: QuotesListPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    private val adapter = QuotesListAdapter()

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.quotesList().inject(this)
        // The non-null cast throws without a list kind extra, which isValid rules out.
        presenter.listKind = intent.getSerializableExtra(EXTRA_LIST_KIND) as ListKind
        (intent.getSerializableExtra(EXTRA_BOOK) as Book?)?.let { presenter.book = it }
        (intent.getSerializableExtra(EXTRA_STORY) as FeedStory?)?.let { presenter.story = it }
        intent.getStringExtra(EXTRA_USER_LOGIN)?.let { presenter.userLogin = it }
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_quotes_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.quotes_title)
        recyclerView = findViewById(R.id.recycler_view)
        loaderView = findViewById(R.id.loader_view)
        // Opens the tapped quote itself, so its screen can show it before loading.
        adapter.quoteClickListener = { QuoteActivity.IntentBuilder(this).setQuote(it).start() }
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .setup()
        loaderView.onRetry { presenter.load() }
        presenter.load()
        // Passes the book's uuid, or null when the list was opened for a story, to the analytics
        // event.
        trackBookQuotes(intent.getSerializableExtra(EXTRA_BOOK).let { (it as Book?)?.uuid })
    }

    override fun renderState(viewState: QuotesListPresenter.ViewState) {
        adapter.submitItems(viewState.quotes)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun showEvent(event: QuotesListPresenter.Event) {
        // Any other event type falls through the when and does nothing.
        when (event) {
            is QuotesListPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
        }
    }

    open class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var listKind: ListKind? = null
        private var book: Book? = null
        private var userLogin: String? = null
        private var story: FeedStory? = null

        fun setListKind(listKind: ListKind?) = apply { this.listKind = listKind }

        fun listKind(listKind: ListKind?) = setListKind(listKind)

        fun setBook(book: Book?) = apply { this.book = book }

        fun book(book: Book?) = setBook(book)

        fun setUserLogin(login: String?) = apply { this.userLogin = login }

        /** The feed story whose quotes a FEED_STORY list shows. */
        fun setQuote(story: FeedStory?) = apply { this.story = story }

        /**
         * A book or a story is required. The user login is not checked here.
         */
        override fun isValid(): Boolean = listKind != null && (book != null || story != null)

        /**
         * Every extra is written even when null, and inject skips the null ones.
         */
        override fun createIntent(): Intent = Intent(context, QuotesListActivity::class.java)
            .putExtra(EXTRA_LIST_KIND, listKind)
            .putExtra(EXTRA_BOOK, book)
            .putExtra(EXTRA_USER_LOGIN, userLogin)
            .putExtra(EXTRA_STORY, story)
    }

    /** The name that the book card uses for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    companion object {
        private const val EXTRA_LIST_KIND = "list_kind"
        private const val EXTRA_BOOK = "book"
        private const val EXTRA_USER_LOGIN = "user_login"
        private const val EXTRA_STORY = "story"
    }
}
