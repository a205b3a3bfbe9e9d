/*
 * Displays a bookshelf post followed by its comments in one list, built on the comment handling of
 * CommentableActivity. inject reads the intent first. The post uuid comes from a passed post if
 * there is one, otherwise from the uuid extra, and any passed post is handed to the presenter.
 * onCreate wires the list, loader and comment input and starts loading. renderState then feeds the
 * post, comment count and comments to the adapter and picks the loader, error or content view. The
 * post card's like, share and header callbacks land on this activity, which forwards them to the
 * presenter or opens other screens.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.CommentableRecyclerAdapter
import com.lanvivan.app.presenters.post.PostPresenter
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.PostCardView
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Shareable
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.sharing.ShareManager

/**
 * A bookshelf post with its comments, opened by uuid (deep links, pushes, search) or with the
 * post itself (feed).
 */
class PostActivity : CommentableActivity<PostPresenter, PostPresenter.ViewState, PostPresenter.Event>("PostActivity"),
    CardFooterView.LikeListener, CardFooterView.ShareListener {

    /**
     * Created with the activity. It is an inner class because its post cards take this activity as
     * their listener.
     */
    private val adapter = PostAdapter()

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.post().inject(this)
        // A passed post wins over the uuid extra. With neither extra the !! on the next line
        // throws, which is why IntentBuilder.isValid asks for one of them.
        val post = intent.getSerializableExtra(EXTRA_POST) as Post?
        presenter.postUuid = post?.uuid ?: intent.getStringExtra(EXTRA_POST_UUID)!!
        // The passed post may be null here, for example when the screen was opened by uuid.
        presenter.setPostIfAbsent(post)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.post_title)
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .setup()
        // The adapter's "more" row loads the next comment page through the base class.
        adapter.onMoreClickListener = { loadComments() }
        listenToComments(adapter)
        loaderView.onRetry { presenter.load() }
        // True only when the builder's withFlag was set to true, in which case the comment input
        // gets focus.
        setupCommentInput(intent.getBooleanExtra(EXTRA_OPEN_COMMENTS, false))
        presenter.load()
        // Tracked once per creation with the resolved uuid.
        trackShelfPostView(presenter.postUuid)
    }

    override fun renderState(viewState: PostPresenter.ViewState) {
        val post = viewState.resource
        if (post != null) {
            // Only a non-null post is passed on, so a state without a post leaves the adapter
            // showing the previous one.
            commentable = post
            adapter.resource = post
            adapter.totalComments = post.commentsCount
        }
        adapter.isCommentsLoading = viewState.isCommentsLoading
        // The comment list is replaced only when the state carries a page of comments.
        viewState.comments?.let { adapter.updateComments(it.list) }
        when {
            // The error view appears only while no post is known. For example, post null with an
            // error shows the error, post null without one shows loading, and any post shows
            // content even if a later load failed.
            post == null && viewState.error != null -> loaderView.showError(viewState.error)
            post == null -> loaderView.showLoading()
            else -> loaderView.showContent()
        }
    }

    override fun showEvent(event: PostPresenter.Event) {
        // Removal closes the screen. The download event is answered at once by calling
        // onDownloadBook with false as the second argument.
        when (event) {
            is PostPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is PostPresenter.Event.ShowPostRemovedEvent -> finish()
            is PostPresenter.Event.ShowBookDownloadDialog -> presenter.onDownloadBook(event.book, false)
        }
    }

    /** The post's own menu edits or deletes it; the comments' menus go on as the base class has them. */
    override fun editImpression(resource: IResource) =
        if (resource is Post) CreatePostActivity.IntentBuilder(this).setPost(resource).setBookshelf(resource.bookshelf).start() else super.editImpression(resource)

    /**
     * The menu on the post deletes it through the presenter. Menus on comments go to the base
     * class.
     */
    override fun onResourceMenuClick(resource: IResource) = if (resource is Post) presenter.deletePost() else super.onResourceMenuClick(resource)

    override fun onLikeToggled(likable: Likable) = presenter.toggleLike(likable)

    /**
     * Opens the likers list for the liked item's uuid, which also serves as the screen id.
     */
    override fun onLikesCountClick(likable: Likable) = UsersListActivity.IntentBuilder(this)
        .setParams(UserRepository.Params(UserRepository.ListKind.BOOKSHELF_POST_LIKERS, resourceUuid = likable.uuid)).setScreenId(likable.uuid).start()

    override fun onShare(shareable: Shareable) = ShareManager().share(this, shareable)

    private inner class PostAdapter : CommentableRecyclerAdapter<Post>() {
        override fun createCommentableViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(PostCardView(parent.context).apply {
                postHeaderListener = this@PostActivity
                postLikeListener = this@PostActivity
                postShareListener = this@PostActivity
            }) {}

        // Each bind shows the card with showExpanded set.
        override fun bindCommentableHolder(holder: RecyclerView.ViewHolder, resource: Post) {
            (holder.itemView as PostCardView).bind(resource, showExpanded = true)
        }
    }

    /**
     * The Fragment constructor lets a fragment start this screen. uuid and withPost are other
     * names for the two setters.
     */
    open class IntentBuilder : BaseIntentBuilder {
        constructor(context: Context) : super(context)
        constructor(fragment: Fragment) : super(fragment)

        private var postUuid: String? = null
        private var post: Post? = null
        private var openComments = false

        fun setPostUuid(uuid: String?) = apply { this.postUuid = uuid }

        fun uuid(uuid: String?) = setPostUuid(uuid)

        fun setPost(post: Post?) = apply { this.post = post }

        fun withPost(post: Post?) = setPost(post)

        /** Opens the screen with the comment input focused. */
        fun withFlag(openComments: Boolean) = apply { this.openComments = openComments }

        /**
         * Either a post or a uuid is enough, since inject needs one of them.
         */
        override fun isValid(): Boolean = post != null || postUuid != null

        /**
         * All three extras are written even when null, and inject prefers the post over the uuid.
         */
        override fun createIntent(): Intent = Intent(context, PostActivity::class.java)
            .putExtra(EXTRA_POST_UUID, postUuid)
            .putExtra(EXTRA_POST, post)
            .putExtra(EXTRA_OPEN_COMMENTS, openComments)
    }

    /** The name that the feed and the end of a comic use for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    companion object {
        private const val EXTRA_POST_UUID = "post_uuid"
        private const val EXTRA_POST = "post"
        private const val EXTRA_OPEN_COMMENTS = "open_comments"
    }
}
