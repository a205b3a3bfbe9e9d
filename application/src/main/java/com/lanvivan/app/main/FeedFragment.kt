/*
 * Shows a scrolling feed of stories for one feed type and turns taps on its items into screen
 * launches or presenter calls. newInstance stores the feed type in the arguments, and inject
 * copies it into the presenter once the presenter is injected. onViewCreated builds the adapter
 * with all its click listeners, wires the list's load-more to the presenter's retry and then asks
 * for the first page. The presenter sends view states to render, which fills the adapter and the
 * list's loading state, and one-off events to handleEvent. Book, like, comment and share taps
 * arrive through the listener interfaces the fragment implements.
 */
package com.lanvivan.app.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.BooksListActivity
import com.lanvivan.app.ImpressionActivity
import com.lanvivan.app.PostActivity
import com.lanvivan.app.QuoteActivity
import com.lanvivan.app.R
import com.lanvivan.app.adapters.FeedAdapter
import com.lanvivan.app.authorFeed.AuthorStoryListDetailsActivity
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.presenters.activity.FeedPresenter
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.SimpleFollowableItemListener
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.common.android.showToastRes
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Banner
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Shareable
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.openBookScreen
import com.lanvivan.utils.sharing.ShareManager
import javax.inject.Inject

/**
 * Open with a default tag, so a subclass can reuse the whole feed under its own tag and reach the
 * list through the protected accessors further down.
 */
open class FeedFragment(tag: String = "FeedFragment") :
    BaseFragment<FeedPresenter, FeedPresenter.ViewState, FeedPresenter.Event>(tag),
    BookItemListener, CardFooterView.LikeListener, CardFooterView.CommentListener, CardFooterView.ShareListener {
    override val layoutId: Int? = R.layout.fragment_recycler_loader
    @Inject override lateinit var presenter: FeedPresenter
    /**
     * Both views are assigned by ButterKnife.bind in onViewCreated, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loaderView: LoaderView
    lateinit var recyclerView: LoadableRecyclerView
    /**
     * Built anew in every onViewCreated, so render and showAuthorFeed must only run while a view
     * exists.
     */
    private lateinit var adapter: FeedAdapter

    companion object {
        const val ARG_FEED_TYPE = "feed_type"
        /**
         * Stores the feed type as a Serializable under ARG_FEED_TYPE, which inject reads back; a
         * fragment created through the bare constructor has no such argument.
         */
        fun newInstance(mode: ActivityRepository.FeedType): FeedFragment {
            val fragment = FeedFragment()
            val args = Bundle().apply {
                putSerializable(ARG_FEED_TYPE, mode)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the adapter and list are set up below, because it assigns loaderView and
        // recyclerView.
        ButterKnife.bind(this, view)
        adapter = FeedAdapter().apply {
            // Reads the feed type that inject put into the presenter.
            setFeedType(presenter.feedType)
            setAuthorClickListener { author ->
                author as Author
                // Passes a mutable copy of every author in the latest view state, not only the
                // tapped one.
                AuthorStoryListDetailsActivity.IntentBuilder(requireContext())
                    .withAuthorName(author.name)
                    .withAuthorUuid(author.uuid)
                    .withAuthors(presenter.viewStateSnapshot().authors.toMutableList())
                    .start()
            }
            // The clicked value is turned into a URI through its string form and opened with
            // ACTION_VIEW.
            setDeeplinkClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.toString()))) }
            setBookItemListener(this@FeedFragment)
            // The first lambda opens the tapped bookshelf; the second forwards follow taps to the
            // presenter.
            setBookshelfItemListener(
                SimpleFollowableItemListener<Bookshelf>(
                    { bookshelf -> BookshelfActivity.IntentBuilder(this@FeedFragment).setBookshelf(bookshelf).start() },
                    presenter::onFollowBookshelfClick
                )
            )
            // Posts, impressions and quotes open without asking for the comments to be shown.
            setPostClickListener { openCommentable(it as Commentable) }
            setImpressionClickListener { openCommentable(it as Commentable) }
            setQuoteClickListener { openCommentable(it as Commentable) }
            setUsersAddedCountClickListener {
                val post = it as Post
                // The readers list is keyed by the post's uuid, which also serves as the screen
                // id.
                UsersListActivity.IntentBuilder(requireActivity())
                    .setParams(UserRepository.Params(UserRepository.ListKind.BOOKSHELF_POST_READERS, resourceUuid = post.uuid))
                    .setScreenId(post.uuid)
                    .start()
            }
            // The banner is hidden after its link opens, while "not now" below only hides it.
            setButtonClickListener { banner, button ->
                BrowserUtils.openBrowser(requireActivity(), (button as Banner.Button).link)
                presenter.hideBanner(banner as Banner)
            }
            setNotNowClickListener { presenter.hideBanner(it as Banner) }
            setLikeListener(this@FeedFragment)
            setCommentListener(this@FeedFragment)
            setShareListener(this@FeedFragment)
            setSelectListener {
                // Checked in order: a story with a book is opened as a book list even if it also
                // has a bookshelf or a quote. A story with none of the three does nothing.
                when {
                    // The story's uuid and feed type tell the list screen which story's books to
                    // load.
                    it.book != null ->
                        BooksListActivity.IntentBuilder(requireActivity())
                            .setParams(BookRepository.Params(BookRepository.ListKind.FEED_STORY, storyUuid = it.uuid, storyFeedType = it.feedType))
                            .start()
                    it.bookshelf != null ->
                        BookshelfListActivity.IntentBuilder(requireActivity())
                            .setParams(BookshelfRepository.Params(BookshelfRepository.ListKind.FEED_STORY, storyUuid = it.uuid, storyFeedType = it.feedType))
                            .start()
                    it.quote != null -> openCommentable(it.quote!!)
                }
            }
        }
        // The list's subscriptions are disposed when the view is destroyed, so a recreated view
        // gets a fresh setup; load-more and the first load both go through retryFeed.
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener(presenter::retryFeed)
            .withDisposeObservable(lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW })
            .setup()
        // Called after setup so the loader is already attached when loading starts.
        presenter.retryFeed()
    }

    override fun render(viewState: FeedPresenter.ViewState) {
        // Replaces the adapter's stories with the full list each time, which also undoes any
        // filtering from showAuthorFeed.
        adapter.updateStories(viewState.stories)
        adapter.setAuthors(viewState.authors)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun handleEvent(event: FeedPresenter.Event) {
        when (event) {
            is FeedPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(activity, event.throwable)
            is FeedPresenter.Event.ShowBookDownloadDialog ->
                DownloadBookDialog.showDownloadDialog(requireActivity(), event.book, event.episodes?.filterIsInstance<Book>()) {
                    // Hands the choice from the dialog back to the presenter along with the book.
                    presenter.onDownloadBook(event.book, it)
                }
            // An object event, matched by equality rather than by type.
            FeedPresenter.Event.ShowBookAddedToWishlistEvent -> requireActivity().showToastRes(R.string.added_to_wishlist)
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        // Fills the presenter field; the line below needs it.
        applicationComponent.feed().inject(this)
        // Throws if the argument is missing or not a FeedType. The presenter must be injected
        // before the feed type can be set.
        presenter.feedType = requireArguments().getSerializable(ARG_FEED_TYPE) as ActivityRepository.FeedType
    }

    /** The loader of the list, for screens that show their own placeholder in it. */
    protected fun loaderView(): LoaderView = loaderView

    /** The list, for screens that move it below their own header. */
    protected fun contentContainer(): View = recyclerView

    /** Shows only the stories whose header names the author. */
    protected fun showAuthorFeed(authorId: String) {
        // Filters the current snapshot once: with authorId "a1" and stories whose headers name a1,
        // a2 and a1, two stories are shown until the next render brings back all three.
        adapter.setAuthorsFeedMode(FeedAdapter.AuthorsFeedMode.SINGLE_AUTHOR)
        adapter.updateStories(presenter.viewStateSnapshot().stories.filter { it.header.author == authorId })
    }

    /**
     * Book taps open the book screen directly, while add, download and stop-download go to the
     * presenter.
     */
    override fun onBookClick(book: IBook) {
        requireActivity().openBookScreen(book)
    }

    override fun onBookAdd(book: IBook) = presenter.onAddBookClick(book)

    override fun onBookDownload(book: IBook) = presenter.onDownloadBookClick(book)

    override fun onBookRemove(book: IBook) = presenter.onStopDownloadBookClick(book)

    override fun onLikeToggled(likable: Likable) = presenter.toggleLike(likable)

    override fun onLikesCountClick(likable: Likable) {
        // Only impressions, posts and quotes have a likers list; any other Likable throws.
        val listKind = when (likable) {
            is Impression -> UserRepository.ListKind.IMPRESSION_LIKERS
            is Post -> UserRepository.ListKind.BOOKSHELF_POST_LIKERS
            is Quote -> UserRepository.ListKind.QUOTE_LIKERS
            else -> throw IllegalArgumentException("onLikesCountClick(): no listKind for likable " + likable)
        }
        // The likable's uuid selects the list and also serves as the screen id.
        UsersListActivity.IntentBuilder(requireActivity())
            .setParams(UserRepository.Params(listKind, resourceUuid = likable.uuid))
            .setScreenId(likable.uuid)
            .start()
    }

    /**
     * A comment tap asks the detail screen to show comments, while a tap on the count does not.
     */
    override fun onCommentClick(commentable: Commentable) = openCommentable(commentable, true)

    override fun onCommentsCountClick(commentable: Commentable) = openCommentable(commentable)

    override fun onShare(shareable: Shareable) {
        // A new ShareManager is made for each share.
        ShareManager().share(requireActivity(), shareable)
    }

    /**
     * Posts always open the same way, because the flag is not passed to PostActivity; any other
     * Commentable type does nothing, because the when has no else branch.
     */
    private fun openCommentable(commentable: Commentable, openComments: Boolean = false) {
        when (commentable) {
            is Impression -> ImpressionActivity.IntentBuilder(requireActivity())
                .withImpression(commentable)
                .withFlag(openComments)
                .start()

            is Post -> PostActivity.IntentBuilder(requireActivity())
                .withPost(commentable)
                .start()

            is Quote -> QuoteActivity.IntentBuilder(requireActivity())
                .withQuote(commentable)
                .withFlag(openComments)
                .start()
        }
    }
}
