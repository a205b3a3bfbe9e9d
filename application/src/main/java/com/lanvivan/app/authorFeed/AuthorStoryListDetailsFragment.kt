/*
 * Shows one author's story feed. The presenter is injected and given the author uuid from the host
 * activity's intent. onViewCreated finds the views and then builds a FeedAdapter whose listeners
 * either open other screens or call the presenter. The LoadableRecyclerView asks presenter.refresh
 * for more items. The presenter's view states come back through render, which refills the adapter
 * and loading state, and its one-off events come through handleEvent as toasts or the download
 * dialog.
 */
package com.lanvivan.app.authorFeed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.lanvivan.app.BooksListActivity
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.QuotesListActivity
import com.lanvivan.app.R
import com.lanvivan.app.adapters.FeedAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.presenters.authors.AuthorsStoryListPresenter
import com.lanvivan.app.views.AddToWishListListener
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.common.android.showToastRes
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Banner
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Shareable
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.openBookScreen
import com.lanvivan.utils.sharing.ShareManager
import javax.inject.Inject

/**
 * Implements the adapter's listener interfaces so that book, share and wishlist callbacks from
 * feed rows land on this fragment and are forwarded to the presenter or to navigation helpers.
 */
class AuthorStoryListDetailsFragment :
    BaseFragment<AuthorsStoryListPresenter, AuthorsStoryListPresenter.ViewState, AuthorsStoryListPresenter.Event>(LOG_TAG),
    BookItemListener,
    CardFooterView.ShareListener,
    AddToWishListListener {

    companion object {
        private const val LOG_TAG = "AuthorStoryListDetailsFragment"
    }

    @Inject
    override lateinit var presenter: AuthorsStoryListPresenter

    override val layoutId: Int
        get() = R.layout.fragment_author_story_list

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.authorStoryList().inject(this)
        // The presenter exists only after the inject call above, so the id is set right after it.
        // A missing activity or missing "author_uuid" extra passes null.
        presenter.setAuthorId(activity?.intent?.getStringExtra("author_uuid"))
    }

    private var recyclerView: LoadableRecyclerView? = null
    private var loaderView: LoaderView? = null
    /**
     * Set in bindAdapter during onViewCreated; render reads it, so render depends on the view
     * having been created first.
     */
    private lateinit var adapter: FeedAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)
        // bindViews must run before bindAdapter, because the recycler setup at the end of
        // bindAdapter uses the views it finds.
        bindViews(view)
        bindAdapter()
    }

    private fun bindAdapter() {
        adapter = FeedAdapter().apply {
            setAuthorsFeedMode(FeedAdapter.AuthorsFeedMode.SINGLE_AUTHOR)
            setFeedType(ActivityRepository.FeedType.AUTHOR)
            setAddToWishListListener(this@AuthorStoryListDetailsFragment)
            // A missing "authors_list" extra (the builder got no author name) gives an empty list.
            val authors = (activity?.intent?.getSerializableExtra("authors_list") as List<Author>?).orEmpty()
            setAuthors(authors)

            // Tapping an author opens a new details screen for that author and hands on the same
            // authors list, so the next screen shows the same author set.
            setAuthorClickListener { author ->
                author as Author
                AuthorStoryListDetailsActivity.IntentBuilder(requireContext())
                    .withAuthorName(author.name)
                    .withAuthorUuid(author.uuid)
                    .withAuthors(authors.toMutableList())
                    .start()
            }
            setBookItemListener(this@AuthorStoryListDetailsFragment)

            // The action is treated as a URI string and opened with ACTION_VIEW, so any installed
            // app that handles the link may take it.
            setDeeplinkClickListener { action ->
                requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action as String)))
            }
            setFeedType(ActivityRepository.FeedType.AUTHOR)
            // A banner button opens its link in the browser and then asks the presenter to hide
            // that banner. "Not now" hides it without opening anything.
            setButtonClickListener { banner, button ->
                banner as Banner
                BrowserUtils.openBrowser(requireActivity(), (button as Banner.Button).link)
                presenter.hideBanner(banner)
            }
            setShareListener(this@AuthorStoryListDetailsFragment)
            setNotNowClickListener { presenter.hideBanner(it as Banner) }
            // The destination is chosen by the first non-null payload, checked in the order book,
            // bookshelf, quote. A story carrying both a book and a quote opens the books list, and
            // a story with none of the three does nothing.
            setSelectListener { story ->
                if (story.book != null) {
                    BooksListActivity
                        .IntentBuilder(requireActivity())
                        .setParams(BookRepository.Params(BookRepository.ListKind.FEED_STORY, storyUuid = story.uuid, storyFeedType = story.feedType))
                        .setNeedSort(true)
                        .start()
                } else if (story.bookshelf != null) {
                    BookshelfListActivity
                        .IntentBuilder(requireActivity())
                        .setParams(BookshelfRepository.Params(BookshelfRepository.ListKind.FEED_STORY, storyUuid = story.uuid, storyFeedType = story.feedType))
                        .start()
                } else if (story.quote != null) {
                    QuotesListActivity
                        .IntentBuilder(requireActivity())
                        .setListKind(QuoteRepository.ListKind.FEED_STORY)
                        .setQuote(story)
                        .start()
                }
            }
        }

        // Setup runs only when both views were found. The list then loads more through
        // presenter.refresh and releases its subscriptions when the fragment reaches DESTROY_VIEW.
        recyclerView?.run {
            loaderView?.let { loaderView ->
                withAdapter(this@AuthorStoryListDetailsFragment.adapter)
                    .withLinearLayoutManager()
                    .withLoadMoreListener(presenter::refresh)
                    .withLoaderView(loaderView)
                    .withDefaultDecoration()
                    .withDisposeObservable(lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW })
                    .setup()
            }
        }
    }

    private fun bindViews(view: View) {
        // The casts throw if the layout lacks these ids or holds views of another type.
        recyclerView = view.findViewById<View>(R.id.recycler) as LoadableRecyclerView
        loaderView = view.findViewById<View>(R.id.loader_view) as LoaderView
    }

    /**
     * Each state replaces the adapter's stories wholesale and passes loading, error and hasMore to
     * the list, which decides whether to show the loader or error and whether to request more.
     */
    override fun render(viewState: AuthorsStoryListPresenter.ViewState) {
        adapter.updateStories(viewState.stories)
        recyclerView?.setLoadingState(
            isLoading = viewState.isLoading,
            error = viewState.error,
            hasMore = viewState.hasMore
        )
    }

    override fun handleEvent(event: AuthorsStoryListPresenter.Event) {
        // Events not listed below are ignored.
        when (event) {
            is AuthorsStoryListPresenter.Event.ShowErrorToastEvent -> {
                ErrorToast.showNetworkError(activity, event.throwable)
            }
            is AuthorsStoryListPresenter.Event.ShowBookDownloadDialog -> DownloadBookDialog.showDownloadDialog(
                requireActivity(), event.book, event.episodes?.filterIsInstance<Book>(),
            ) {
                // The notification permission is requested before the presenter starts the
                // download chosen in the dialog. A null episode list stays null, and a non-null
                // one keeps only Book entries.
                requestNotificationPermission()
                presenter.onDownloadBook(event.book, it)
            }

            is AuthorsStoryListPresenter.Event.ShowBookAddedToWishlistEvent -> {
                requireContext().showToastRes(com.lanvivan.common.impl.R.string.wishlist_book_added)
            }

            else -> {
                // do nothing
            }
        }
    }

    override fun onShare(shareable: Shareable) {
        ShareManager().share(requireActivity(), shareable)
    }

    /**
     * Download, stop-download, add and wishlist taps are not acted on here; each is passed
     * straight to the matching presenter call.
     */
    override fun onBookDownload(book: IBook) {
        presenter.onDownloadBookClick(book)
    }

    override fun onBookClick(book: IBook) {
        requireActivity().openBookScreen(book)
    }

    override fun onBookRemove(book: IBook) {
        presenter.onStopDownloadBookClick(book)
    }

    override fun onAddToWishList(book: Book) {
        presenter.addToWishlist(book)
    }

    override fun onBookAdd(book: IBook) {
        presenter.onAddBookClick(book)
    }
}
