/*
 * Lists quotes grouped by book, either mine or another user's, and loads them page by page. inject
 * copies the group kind and any user login from the intent into the presenter before the first
 * load. A tap on a quote opens QuoteActivity. A group's "more" action opens QuotesListActivity for
 * that book, with the list kind matching the group kind. renderState passes the groups and the
 * loading, error and hasMore flags to the list.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanvivan.app.adapters.QuotesGroupsListAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.quote.QuotesGroupsListPresenter
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.QuoteRepository.GroupKind
import com.lanvivan.domain.repository.QuoteRepository.ListKind
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * My quotes, or a user's, grouped by book; opened from my books and from a profile.
 */
class QuotesGroupsListActivity : BaseToolbarActivity<QuotesGroupsListPresenter, QuotesGroupsListPresenter.ViewState, QuotesGroupsListPresenter.Event>("QuotesGroupsListActivity") {

    @Inject
    override lateinit var presenter: QuotesGroupsListPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    private val adapter = QuotesGroupsListAdapter()

    /** The user whose quotes are shown, for the analytics events; null for mine. */
    val userId: String?
        get() = intent.getStringExtra(EXTRA_USER_LOGIN)

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.quotesGroupsList().inject(this)
        // The non-null cast throws when the group kind extra is missing, which isValid rules out.
        presenter.groupKind = intent.getSerializableExtra(EXTRA_GROUP_KIND) as GroupKind
        // With no login extra the presenter's login is left untouched, as for GroupKind.MY.
        userId?.let { presenter.userLogin = it }
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_quotes_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.quotes_title)
        recyclerView = findViewById(R.id.recycler_view)
        loaderView = findViewById(R.id.loader_view)
        // A quote opens its own screen; a group's "more" opens all the quotes of its book, mine or
        // the user's.
        adapter.setQuoteClickAction { QuoteActivity.IntentBuilder(this).setQuote(it).start() }
        adapter.setMoreClickAction { quote ->
            QuotesListActivity.IntentBuilder(this).setBook(quote.book).setUserLogin(userId)
                .setListKind(if (presenter.groupKind == GroupKind.MY) ListKind.MY_FOR_BOOK else ListKind.USER_FOR_BOOK).start()
        }
        // The load-more listener, the retry action and the first call below all use the same
        // presenter.load().
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .setup()
        loaderView.onRetry { presenter.load() }
        presenter.load()
        // The analytics event is chosen by group kind, and every kind other than MY counts as a
        // user's quotes.
        if (presenter.groupKind == GroupKind.MY) trackMyQuotes() else trackUserQuotes()
    }

    override fun renderState(viewState: QuotesGroupsListPresenter.ViewState) {
        adapter.submitItems(viewState.groups)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun showEvent(event: QuotesGroupsListPresenter.Event) {
        when (event) {
            is QuotesGroupsListPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is QuotesGroupsListPresenter.Event.ShowBookDownloadDialog -> presenter.downloadBook(event.book as Book, false)
        }
    }

    open class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var groupKind: GroupKind? = null
        private var userLogin: String? = null

        fun setGroupKind(groupKind: GroupKind?) = apply { this.groupKind = groupKind }

        fun setKind(groupKind: GroupKind?) = setGroupKind(groupKind)

        fun setUserLogin(login: String?) = apply { this.userLogin = login }

        /**
         * A non-MY kind needs a login. For example, MY with a null login is valid, another kind
         * with a null login is not, and a null kind is never valid.
         */
        override fun isValid(): Boolean = groupKind != null && (groupKind == GroupKind.MY || userLogin != null)

        override fun createIntent(): Intent = Intent(context, QuotesGroupsListActivity::class.java)
            .putExtra(EXTRA_GROUP_KIND, groupKind)
            .putExtra(EXTRA_USER_LOGIN, userLogin)
    }

    /** The name that my books uses for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    companion object {
        private const val EXTRA_GROUP_KIND = "group_kind"
        private const val EXTRA_USER_LOGIN = "user_login"
    }
}
