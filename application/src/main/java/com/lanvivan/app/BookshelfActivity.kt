/*
 * Shows one bookshelf and its posts from BookshelfPresenter. The screen starts with either a
 * Bookshelf object or just its uuid, and inject hands both to the presenter. onCreate routes the
 * adapter's callbacks for posts, comments, likes, books and creators to other screens or to the
 * presenter. The header and share callbacks arrive through the listeners the activity implements.
 * Each view state that has a shelf sets the title, follow button and add-book item; posts and
 * their order go to the adapter on every state.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.lanvivan.app.adapters.BookshelfAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.bookshelf.BookshelfPresenter
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.SimpleBookItemListener
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.showToastRes
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.OpenableInBook
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.Shareable
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ClipboardUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.openBookScreen
import com.lanvivan.utils.sharing.ShareManager
import javax.inject.Inject

/**
 * A bookshelf with its posts, the order to show them in, and a button to follow it (another's).
 */
class BookshelfActivity : BaseToolbarActivity<BookshelfPresenter, BookshelfPresenter.ViewState, BookshelfPresenter.Event>("BookshelfActivity"),
    CardHeaderView.Listener, CardFooterView.ShareListener {

    @Inject
    override lateinit var presenter: BookshelfPresenter

    lateinit var rootContainer: ViewGroup
    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    lateinit var followButton: Button

    private val adapter = BookshelfAdapter()

    /** The shelf that the analytics events name. */
    val bookshelfId: String?
        get() = presenter.viewStateSnapshotIfExists()?.bookshelf?.uuid ?: intent.getStringExtra(EXTRA_BOOKSHELF_UUID)

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.bookshelf().inject(this)
        // Either value may be null. IntentBuilder only builds when at least one is set.
        presenter.init(intent.getSerializableExtra(EXTRA_BOOKSHELF) as Bookshelf?, intent.getStringExtra(EXTRA_BOOKSHELF_UUID))
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_bookshelf

    override val menuResIds: IntArray = intArrayOf(R.menu.bookshelf)

    /** Only a shelf of one's own takes books. */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The item stays hidden before a state exists, and also while isEditable is false or null.
        menu.findItem(R.id.bookshelf_add_book)?.isVisible = presenter.viewStateSnapshotIfExists()?.bookshelf?.isEditable == true
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.bookshelf_add_book) return super.onOptionsItemSelected(item)
        trackAddBook()
        // The add-book item is visible only once a shelf is loaded, so the shelf passed on here
        // comes from that state.
        SearchBookActivity.IntentBuilder(this).withBookshelf(presenter.viewStateSnapshot().bookshelf).start()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        adapter.setOnPostsOrderClick { presenter.onPostsOrderChanged(it) }
        adapter.setOnPostClick { openPost(it, false) }
        adapter.setCommentListener(object : CardFooterView.CommentListener {
            // Tapping comment opens the post with its comments flag set, while tapping the count
            // opens it without the flag.
            override fun onCommentClick(commentable: Commentable) = openPost(commentable as Post, true)
            override fun onCommentsCountClick(commentable: Commentable) = openPost(commentable as Post, false)
        })
        adapter.setLikeListener(object : CardFooterView.LikeListener {
            override fun onLikeToggled(likable: Likable) = presenter.toggleLike(likable)
            // Opens the users who liked this post, with the post uuid serving as both the resource
            // and the screen id.
            override fun onLikesCountClick(likable: Likable) = UsersListActivity.IntentBuilder(this@BookshelfActivity)
                .setParams(UserRepository.Params(UserRepository.ListKind.BOOKSHELF_POST_LIKERS, resourceUuid = likable.uuid)).setScreenId(likable.uuid).start()
        })
        // The same openBookScreen handles both callbacks of SimpleBookItemListener.
        adapter.setBookItemListener(SimpleBookItemListener(this::openBookScreen, this::openBookScreen))
        adapter.setOnCreatorClick { UserActivity.IntentBuilder(this).setUser(it).start() }
        adapter.setPostHeaderListener(this)
        adapter.setShareListener(this)
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .setup()
        loaderView.onRetry { presenter.load() }
        followButton.setOnClickListener {
            // Chooses the unfollow or follow tracking event from the state before the click, then
            // hands the click to the presenter.
            val isFollowing = presenter.viewStateSnapshot().bookshelf?.isFollowing == true
            if (isFollowing) trackUnfollowOption() else trackFollow()
            presenter.onFollowClick()
        }
    }

    override fun renderState(viewState: BookshelfPresenter.ViewState) {
        viewState.bookshelf?.let { bookshelf ->
            setToolbarTitle(bookshelf.title)
            adapter.bookshelf = bookshelf
            followButton.setText(if (bookshelf.isFollowing) R.string.bookshelf_unfollow else R.string.bookshelf_follow)
            // One's own shelf is not followed.
            followButton.setVisible(!ProfileInfoManager.isMe(bookshelf.creator))
            // Runs on each state that has a shelf, so the shelf is tracked again on every redraw.
            trackShelf(bookshelf.uuid)
            // Re-runs onPrepareOptionsMenu, so the add-book item follows isEditable.
            invalidateOptionsMenu()
        }
        adapter.setPostsOrder(viewState.postsOrder)
        // Posts and their order are applied even before the shelf itself is present.
        adapter.updatePosts(viewState.posts)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun showEvent(event: BookshelfPresenter.Event) {
        when (event) {
            is BookshelfPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            // The presenter can close the screen, for instance after an action that ends it.
            BookshelfPresenter.Event.CloseBookshelf -> finish()
        }
    }

    private fun openPost(post: Post, openComments: Boolean) =
        PostActivity.IntentBuilder(this).withPost(post).withFlag(openComments).start()

    override fun openUserProfile(user: UserProfile) = UserActivity.IntentBuilder(this).setUser(user).start()

    override fun copyResourceToClipboard(resource: IResource) = ClipboardUtils.copyResourceToClipboard(this, resource)

    /**
     * The post's own shelf goes with it to the edit screen.
     */
    override fun editImpression(resource: IResource) =
        CreatePostActivity.IntentBuilder(this).setPost(resource as Post).setBookshelf(resource.bookshelf).start()

    /**
     * On this screen the resource menu only removes the post.
     */
    override fun onResourceMenuClick(resource: IResource) = presenter.removePost(resource as Post)

    override fun onReportClick(reportable: Reportable) {
        showToastRes(R.string.report_abuse_ack)
        presenter.createReport(reportable)
    }

    /**
     * Opening in a book does nothing on this screen.
     */
    override fun onOpenInBookClick(openableInBook: OpenableInBook) = Unit

    override fun onShare(shareable: Shareable) = ShareManager().share(this, shareable)

    open class IntentBuilder : BaseIntentBuilder {
        private var bookshelf: Bookshelf? = null
        private var bookshelfUuid: String? = null

        constructor(context: Context) : super(context)
        constructor(fragment: Fragment) : super(fragment)

        fun setBookshelf(bookshelf: Bookshelf?) = apply { this.bookshelf = bookshelf }

        fun bookshelf(bookshelf: Bookshelf?) = setBookshelf(bookshelf)

        fun setBookshelfUuid(bookshelfUuid: String?) = apply { this.bookshelfUuid = bookshelfUuid }

        // Either the object or the uuid is enough on its own.
        override fun isValid(): Boolean = bookshelf != null || bookshelfUuid != null

        // Both extras are written, either one possibly null, and inject reads them back under the
        // same keys.
        override fun createIntent(): Intent = Intent(context, BookshelfActivity::class.java)
            .putExtra(EXTRA_BOOKSHELF, bookshelf)
            .putExtra(EXTRA_BOOKSHELF_UUID, bookshelfUuid)
    }

    /** The name that the my-books screen uses for the same builder. */
    class Builder(fragment: Fragment) : IntentBuilder(fragment)

    companion object {
        private const val EXTRA_BOOKSHELF = "bookshelf"
        private const val EXTRA_BOOKSHELF_UUID = "bookshelf_uuid"
    }
}
