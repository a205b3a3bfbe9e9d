package com.lanvivan.app.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import butterknife.BindView
import com.lanvivan.R
import com.lanvivan.analytics.tracking.AnalyticsVisibility
import com.lanvivan.app.adapters.FeedAdapter
import com.lanvivan.app.base.ActivityUtils
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.presenters.feed.FeedPresenter
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.BookshelfFollowCallbacks
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.FeedItemsListener
import com.lanvivan.app.views.RatingDialogs
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.common.Assertions
import com.lanvivan.common.android.showToastRes
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.AudiobookItem
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.Ebook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Likeable
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.Resource
import com.lanvivan.domain.model.Sharable
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ClipboardUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.RecyclerItemsTracker
import com.lanvivan.utils.sharing.ShareManager
import rx.Observable
import javax.inject.Inject

open class FeedFragment(tag: String = "FeedFragment") : BaseFragment(tag),
    CardFooterView.Listener, FeedItemsListener {
    override val layoutRes = R.layout.fragment_recycler_loader
    @Inject override lateinit var presenter: FeedPresenter
    @BindView(R.id.loader_view) lateinit var loaderView: LoaderView
    @BindView(R.id.recycler_view) lateinit var recyclerView: LoadableRecyclerView
    private lateinit var adapter: FeedAdapter

    /**
     * Lazy because the presenter is injected after construction and the feed type is set in
     * inject(). The first access must come after both, or the tracker is built with the wrong
     * type.
     */
    private val bannerTracker by lazy { BannerTrackerTransformer(presenter.getFeedType()) }

    companion object {
        const val ARG_FEED_TYPE = "feed_type"
        fun newInstance(mode: ActivityRepository.FeedType): FeedFragment {
            val fragment = FeedFragment()
            val args = Bundle().apply {
                // Stored as Serializable and cast back in inject(). A fragment created without
                // newInstance() has no feed type and fails there.
                putSerializable(ARG_FEED_TYPE, mode)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The visibility subscription below reads bannerTracker, so this must run after inject() has
     * set the feed type.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityUtils.setupFragment(this, toolbarResId)
        adapter = FeedAdapter().apply {
            setOnUrlClick { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            setFeedItemsListener(this@FeedFragment)
            setFollowListener(
                BookshelfFollowCallbacks(
                    { bookshelf ->
                        BookshelfActivity
                            .Builder(this@FeedFragment)
                            .withBookshelf(bookshelf)
                            .start()
                    },
                    presenter::onFollowBookshelfClick
                )
            )
            setOnBookClick { openCommentable(it) }
            setOnPostClick { openCommentable(it) }
            setOnPostReadersClick {
                UsersListActivity
                    .Builder(this@FeedFragment)
                    .withParams(
                        UserRepository.Params(
                            UserRepository.ListKind.BOOKSHELF_POST_READERS,
                            resourceUuid = it.id()
                        )
                    )
                    .withId(it.id())
                    .start()
            }
            setOnQuoteClick { openCommentable(it) }
            // The browser is opened before the banner is hidden, so the click still reaches the
            // banner's URL.
            setOnBannerButtonClick { banner, button ->
                BrowserUtils.openBrowser(activity, button.url())
                presenter.hideBanner(banner)
            }
            setOnBannerHide(presenter::hideBanner)
            setCardFooterListener(this@FeedFragment)
            setOnFeedStoryClick {
                // Checked in order: a story with books is opened as a book list even if it also
                // has bookshelves or a quote. A story with none of the three does nothing.
                when {
                    it.books() != null ->
                        BooksListActivity.Builder(activity)
                            .withParams(
                                BookRepository.Params(
                                    BookRepository.ListKind.FEED_STORY,
                                    feedStoryId = it.id(),
                                    feedStoryType = it.type()
                                )
                            )
                            .start()
                    it.bookshelves() != null ->
                        BookshelfListActivity.Builder(activity)
                            .withParams(
                                BookshelfRepository.Params(
                                    BookshelfRepository.ListKind.FEED_STORY,
                                    feedStoryId = it.id(),
                                    feedStoryType = it.type()
                                )
                            )
                            .start()
                    it.quote() != null ->
                        QuotesListActivity
                            .Builder(activity)
                            .withKind(QuoteRepository.ListKind.FEED_STORY)
                            .withStory(it)
                            .start()
                }
            }
        }
        // Reports whether the tracked banner is among the visible items
        RecyclerItemsTracker
            .connect(recyclerView)
            .visibleItemsObservable
            .map { AnalyticsVisibility.getCurrentItem() != null && it.contains(bannerTracker.position) }
            .subscribe { AnalyticsVisibility.setLikesVisible(it) }
        recyclerView
            .setupLoading()
            .setAdapter(adapter)
            .setLoader(loaderView)
            .enableLoadMore()
            .onLoadMore(presenter::loadMore)
            .build()
    }

    override fun onViewState(viewState: FeedPresenter.FeedViewState) {
        // The whole list is replaced on each state rather than appended.
        adapter.items = viewState.stories()
        recyclerView.setState(viewState.isLoading(), viewState.hasNextPage(), viewState.error())
    }

    override fun onEvent(event: FeedPresenter.FeedPresenterEvent) {
        // Only HasError events show anything; all other events are ignored here.
        if (event is FeedPresenter.FeedPresenterEvent.HasError)
            ErrorToast.showNetworkError(activity, event.error)
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.feedComponent().inject(this)
        // Throws if the argument is missing or not a FeedType. The presenter must be injected
        // before setFeedType can be called.
        val feedType = arguments.getSerializable(FeedFragment.ARG_FEED_TYPE) as ActivityRepository.FeedType
        presenter.setFeedType(feedType)
    }

    /**
     * A Book that is none of these three types opens nothing.
     */
    override fun openBook(book: Book) {
        if (book is AudiobookItem) {
            AudiobookActivity.Builder(this).withBook(book).start()
        } else if (book is Ebook) {
            BookActivity.Builder(this).withBook(book).start()
        } else if (book is Comicbook) {
            ComicbookActivity.Builder(this).withBook(book).start()
        }
    }

    override fun onBookBookmarked(book: Book) {
        presenter.onBookBookmarked(book)
    }

    override fun showRatingDialog(book: Book) {
        RatingDialogs.show(activity, book) { presenter.onBookRated(book, it) }
    }

    override fun onResourceSave(resource: Resource) {
        Assertions.fail()
    }

    override fun onResourceRemove(resource: Resource) {
        Assertions.fail()
    }

    override fun onBookHidden(book: Book) {
        presenter.onBookHidden(book)
    }

    override fun onLikeClick(likable: Likeable) {
        presenter.onLikeClick(likable)
    }

    override fun onLikesCountClick(likable: Likeable) {
        // Only impressions, posts and quotes have a likers list; any other Likeable throws.
        val listKind = when (likable) {
            is Impression -> UserRepository.ListKind.IMPRESSION_LIKERS
            is Post -> UserRepository.ListKind.BOOKSHELF_POST_LIKERS
            is Quote -> UserRepository.ListKind.QUOTE_LIKERS
            else -> throw IllegalArgumentException("onLikesCountClick(): no listKind for likable " + likable)
        }
        UsersListActivity
            .Builder(this)
            .withParams(UserRepository.Params(listKind, resourceUuid = likable.id()))
            .withId(likable.id())
            .start()
    }

    /**
     * Opens the item with its comments flag set; a comments-count click opens it without.
     */
    override fun onCommentClick(commentable: Commentable) = openCommentable(commentable, true)

    override fun onCommentsCountClick(commentable: Commentable) = openCommentable(commentable)

    override fun shareItem(sharable: Sharable) {
        ShareManager.get(activity).share(sharable)
    }

    override fun copyResource(resource: Resource) {
        ClipboardUtils.copyResourceToClipboard(activity, resource)
    }

    override fun onReported(reportable: Reportable) {
        // The toast is shown before the presenter is told, so it appears regardless of what
        // onReported does.
        activity.showToastRes(R.string.report_sent)
        presenter.onReported(reportable)
    }

    /**
     * A Commentable other than Impression, Post or Quote is ignored.
     */
    private fun openCommentable(commentable: Commentable, openComments: Boolean = false) {
        when (commentable) {
            is Impression -> ImpressionActivity.Builder(activity)
                .withImpression(commentable)
                .withFlag(openComments)
                .start()

            is Post -> PostActivity.Builder(activity)
                .withPost(commentable)
                .withFlag(openComments)
                .start()

            is Quote -> QuoteActivity.Builder(activity)
                .withQuote(commentable)
                .withFlag(openComments)
                .start()
        }
    }

    /**
     * In the personal feed remembers the position of the first banner
     * and reports its id to analytics.
     */
    private class BannerTrackerTransformer(private val feedType: ActivityRepository.FeedType)
        : Observable.Transformer<FeedPresenter.FeedViewState, FeedPresenter.FeedViewState> {

        /**
         * Null until a state has passed through call(), and null whenever the latest state has no
         * banner. For a null position, the visible-items check above returns false.
         */
        var position: Int? = null

        override fun call(source: Observable<FeedPresenter.FeedViewState>): Observable<FeedPresenter.FeedViewState> {
                return when (feedType) {
                    ActivityRepository.FeedType.PERSONAL -> {
                        // The state is passed on unchanged; only the tracked position and
                        // analytics id are updated.
                        source.doOnNext { vs ->
                            position = null
                            AnalyticsVisibility.setVisibleItemId(null)
                            // Example: stories [post, banner A, quote, banner B] set position to 1
                            // and report A's id. B is never tracked.
                            vs.stories().forEachIndexed { index, item ->
                                if (item.banner() != null) {
                                    position = index
                                    AnalyticsVisibility.setVisibleItemId(item.banner()!!.id())
                                    // This leaves only the lambda for this state, not the stream;
                                    // it stops the search at the first banner.
                                    return@doOnNext
                                }
                            }
                        }
                    }

                    // The community feed is not tracked, so position stays null and the banner is
                    // never reported as visible.
                    ActivityRepository.FeedType.COMMUNITY -> {
                        source
                    }
                }
            }
    }
}
