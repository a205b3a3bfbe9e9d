/*
 * Shows one bookshelf and its posts. When the screen gives only a uuid, the shelf is loaded first;
 * the posts then load page by page in the chosen order. loadInternal picks its step from the
 * state: with no shelf it fetches the shelf and loads again, and with a shelf it appends the next
 * page of posts. A request counter drops replies to post requests started before the order
 * changed, and follow, like and remove update the state only after their request succeeds.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import com.lanvivan.domain.usecase.bookshelf.RemoveBookshelfUsecase
import com.lanvivan.domain.usecase.common.ReceivePushesUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.post.GetPostsUsecase
import com.lanvivan.domain.usecase.post.RemovePostUsecase
import com.lanvivan.domain.usecase.post.SavePostUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.utils.withReplaced
import dagger.Lazy
import javax.inject.Inject

/**
 * A bookshelf and its posts, page by page. The bookshelf comes from the screen or is loaded by
 * its uuid first; following toggles through the use case and the new state is loaded again.
 */
class BookshelfPresenter @Inject constructor(
    private val getBookshelvesUsecase: GetBookshelvesUsecase,
    private val getPostsUsecase: GetPostsUsecase,
    private val followBookshelfUsecase: FollowBookshelfUsecase,
    private val removeBookshelfUsecase: RemoveBookshelfUsecase,
    private val savePostUsecase: SavePostUsecase,
    private val removePostUsecase: RemovePostUsecase,
    private val receivePushesUsecase: ReceivePushesUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    // The given factory erases the two types; they are the like and report use cases that the
    // other presenters of liked and reported cards take together (the feed's, the quotes').
    private val likeUsecase: Lazy<LikeUsecase>,
    private val createReportUsecase: Lazy<CreateReportUsecase>,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
) : BaseLoadablePresenter<BookshelfPresenter.ViewState, BookshelfPresenter.Event>("BookshelfPresenter") {

    data class ViewState(
        override val isLoading: Boolean = false,
        val error: Throwable? = null,
        val bookshelf: Bookshelf? = null,
        val posts: List<Post> = emptyList(),
        val postsOrder: PostsOrder? = null,
        val hasMore: Boolean = true,
    ) : BaseLoadablePresenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
        object CloseBookshelf : Event()
    }

    /**
     * The uuid to fetch when no shelf was given; a given shelf's own uuid takes precedence.
     */
    private var bookshelfUuid: String? = null
    /**
     * The next posts page; reset to 1 when the order changes.
     */
    private var page = 1
    /**
     * Incremented on each order change, and a posts reply whose captured value differs is ignored.
     * Example: page 2 of the old order is in flight, the order changes and the counter goes from 0
     * to 1, and the late reply, holding 0, neither appends posts nor advances the page.
     */
    private var postsRequest = 0

    /**
     * Runs once: a view state that already exists is kept.
     */
    fun init(bookshelf: Bookshelf?, bookshelfUuid: String?) {
        if (viewStateSnapshotIfExists() != null) return
        this.bookshelfUuid = bookshelf?.uuid ?: bookshelfUuid
        setViewState(ViewState(bookshelf = bookshelf))
        load()
    }

    override fun loadInternal() {
        val state = viewStateSnapshot()
        val bookshelf = state.bookshelf
        setViewState(state.copy(isLoading = true, error = null))
        if (bookshelf == null) {
            // With no shelf and no uuid, loading ends with hasMore false and no request is made.
            val uuid = bookshelfUuid ?: return setViewState(viewStateSnapshot().copy(isLoading = false, hasMore = false))
            // Once the shelf is stored, load is called again; with the shelf now in the state,
            // loadInternal goes on to the posts.
            subscriptions.addSubscription(getBookshelvesUsecase.getBookshelf(uuid).subscribe(
                { setViewState(viewStateSnapshot().copy(isLoading = false, bookshelf = it)) ; load() },
                ::onLoadError
            ))
            return
        }
        // Captured before the request so its reply can be matched against the current order.
        val request = postsRequest
        subscriptions.addSubscription(getPostsUsecase.getBookshelfPosts(bookshelf, page, state.postsOrder).subscribe(
            { posts ->
                if (request != postsRequest) return@subscribe
                page += 1
                val current = viewStateSnapshot()
                // posts is a page that carries hasMore as well as its items.
                setViewState(current.copy(isLoading = false, posts = current.posts + posts, hasMore = posts.hasMore))
            },
            { if (request == postsRequest) onLoadError(it) }
        ))
    }

    private fun onLoadError(throwable: Throwable) {
        setViewState(viewStateSnapshot().copy(isLoading = false, error = throwable))
    }

    fun onPostsOrderChanged(postsOrder: PostsOrder) {
        // Resets the paging, increments the counter and empties the list before loading page 1 of
        // the new order.
        page = 1
        postsRequest += 1
        setViewState(viewStateSnapshot().copy(isLoading = false, postsOrder = postsOrder, posts = emptyList(), hasMore = true))
        load()
    }

    fun onFollowClick() {
        val bookshelf = viewStateSnapshot().bookshelf ?: return
        // Once the toggle succeeds, the flag is flipped from the shelf read at the time of the
        // click.
        subscriptions.addSubscription(followBookshelfUsecase.toggleFollow(bookshelf).subscribe(
            { setViewState(viewStateSnapshot().copy(bookshelf = bookshelf.copy(isFollowing = !bookshelf.isFollowing))) },
            { sendEvent(Event.ShowErrorToastEvent(it)) }
        ))
    }

    /** A post's like shows at once; the post is shown as it was when the server refuses. */
    fun toggleLike(likable: Likable) {
        // The returned post replaces its match in the list through withReplaced; a null result
        // from it leaves the state alone.
        disposables.addDisposable(likeUsecase.get().toggle(likable).subscribe(
            { liked -> viewStateSnapshot().posts.withReplaced(liked)?.let { setViewState(viewStateSnapshot().copy(posts = it)) } },
            { sendEvent(Event.ShowErrorToastEvent(it)) }
        ))
    }

    /** A post leaves the shelf once the server has removed it. */
    fun removePost(post: Post) {
        // The post is filtered from the state at the time of the reply, so posts loaded in the
        // meantime are kept.
        subscriptions.addSubscription(removePostUsecase.deletePost(post.uuid).subscribe(
            { setViewState(viewStateSnapshot().let { state -> state.copy(posts = state.posts.filter { it.uuid != post.uuid }) }) },
            { sendEvent(Event.ShowErrorToastEvent(it)) }
        ))
    }

    /** A report is sent in the background; its failure is not shown. */
    fun createReport(reportable: Reportable) {
        createReportUsecase.get().reportSpam(reportable).onErrorComplete().subscribe()
    }

    fun onRemoveClick() {
        // With no shelf in the state yet, there is nothing to remove.
        val uuid = viewStateSnapshot().bookshelf?.uuid ?: return
        // Success closes the screen without changing the state.
        subscriptions.addSubscription(removeBookshelfUsecase.removeBookshelf(uuid).subscribe(
            { sendEvent(Event.CloseBookshelf) },
            { sendEvent(Event.ShowErrorToastEvent(it)) }
        ))
    }
}
