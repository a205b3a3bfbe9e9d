/*
 * Displays a quote followed by its comments in one list, built on CommentableActivity. inject
 * resolves the quote uuid from a passed quote or from the uuid extra and hands any passed quote to
 * the presenter. onCreate builds the list, hooks up comment paging and input, then loads.
 * renderState shows the last known quote and the comment page and chooses the loader, error or
 * content view. Events either show a network error, close the screen after removal, or start a
 * book download.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.CommentableRecyclerAdapter
import com.lanvivan.app.presenters.quote.QuotePresenter
import com.lanvivan.app.views.QuoteCardView
import com.lanvivan.domain.model.Quote
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast

/**
 * A quote with its comments, opened by uuid (deep links, pushes) or with the quote itself (feed).
 */
class QuoteActivity : CommentableActivity<QuotePresenter, QuotePresenter.ViewState, QuotePresenter.Event>("QuoteActivity") {

    private val adapter = QuoteAdapter()

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.quote().inject(this)
        // A passed quote wins. With neither extra the !! on the next line throws, so
        // IntentBuilder.isValid requires one.
        val quote = intent.getSerializableExtra(EXTRA_QUOTE) as Quote?
        presenter.quoteUuid = quote?.uuid ?: intent.getStringExtra(EXTRA_UUID)!!
        presenter.setQuoteIfAbsent(quote)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.quote_title)
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .setup()
        // The "more" row loads the next comment page.
        adapter.onMoreClickListener = { loadComments() }
        listenToComments(adapter)
        loaderView.onRetry { presenter.load() }
        // True when withFlag or setFocusOnInput was given true, which focuses the comment input.
        setupCommentInput(intent.getBooleanExtra(EXTRA_OPEN_COMMENTS, false))
        presenter.load()
        trackQuote(presenter.quoteUuid)
    }

    override fun renderState(viewState: QuotePresenter.ViewState) {
        val quote = viewState.resource
        // A state without a quote leaves the adapter's previous quote in place.
        if (quote != null) {
            commentable = quote
            adapter.resource = quote
            adapter.totalComments = quote.commentsCount
        }
        adapter.isCommentsLoading = viewState.isCommentsLoading
        viewState.comments?.let { adapter.updateComments(it.list) }
        when {
            // The error view shows only while no quote is known. For example, a null quote with an
            // error shows the error, and any quote shows content.
            quote == null && viewState.error != null -> loaderView.showError(viewState.error)
            quote == null -> loaderView.showLoading()
            else -> loaderView.showContent()
        }
    }

    override fun showEvent(event: QuotePresenter.Event) {
        // The download event is answered at once with false as the second argument. The cast to
        // Book throws if the event carries another type.
        when (event) {
            is QuotePresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is QuotePresenter.Event.ShowQuoteRemovedEvent -> finish()
            is QuotePresenter.Event.ShowBookDownloadDialog -> presenter.downloadBook(event.book as com.lanvivan.domain.model.Book, false)
        }
    }

    /**
     * Not an inner class, because these quote cards get no listeners from the activity.
     */
    private class QuoteAdapter : CommentableRecyclerAdapter<Quote>() {
        override fun createCommentableViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(QuoteCardView(parent.context)) {}

        override fun bindCommentableHolder(holder: RecyclerView.ViewHolder, resource: Quote) {
            (holder.itemView as QuoteCardView).quote = resource
        }
    }

    /**
     * Unlike the post builder, this one has only a Context constructor.
     */
    open class IntentBuilder : BaseIntentBuilder {
        constructor(context: Context) : super(context)
        private var quoteUuid: String? = null
        private var quote: Quote? = null
        private var openComments = false

        fun setQuoteUuid(uuid: String?) = apply { this.quoteUuid = uuid }

        fun setQuote(quote: Quote?) = apply { this.quote = quote }

        fun withQuote(quote: Quote?) = setQuote(quote)

        /** Opens the screen with the comment input focused. */
        fun withFlag(openComments: Boolean) = apply { this.openComments = openComments }

        fun setFocusOnInput(openComments: Boolean) = withFlag(openComments)

        /**
         * Either a quote or a uuid is enough for inject to resolve the uuid.
         */
        override fun isValid(): Boolean = quote != null || quoteUuid != null

        /**
         * Every extra is written even when null, and inject prefers the quote.
         */
        override fun createIntent(): Intent = Intent(context, QuoteActivity::class.java)
            .putExtra(EXTRA_UUID, quoteUuid)
            .putExtra(EXTRA_QUOTE, quote)
            .putExtra(EXTRA_OPEN_COMMENTS, openComments)
    }

    /** The name that the feed uses for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    companion object {
        private const val EXTRA_UUID = "quote_uuid"
        private const val EXTRA_QUOTE = "quote"
        private const val EXTRA_OPEN_COMMENTS = "open_comments"
    }
}
