/*
 * Lays out a bookshelf screen as five fixed slots followed by the bookshelf's posts. The slots are
 * header, counters, annotation, empty-shelf placeholder and posts-order toggle at positions 0 to
 * 4, and post i sits at position i + 5. A slot whose data is missing keeps its position but
 * reports a view type that shows nothing, so the post offset never moves. The setters for
 * counters, the empty flag, the posts order and the posts each notify only the slots they affect,
 * and post changes are diffed and shifted by five. Click callbacks are stored here and handed to
 * views, most of them when a view is created.
 */
package com.lanvivan.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.book2.views.AnnotationView
import com.lanvivan.app.book2.views.CounterBar
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.BookshelfHeaderView
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.PostCardView
import com.lanvivan.app.views.PostsOrderToggleView
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.utils.dispatchUpdatesTo
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BookshelfAdapter : SingleEntityAdapter<Bookshelf?>() {

    /**
     * This one and onAuthorClick are read when the header is clicked, so replacing them also
     * reaches a header already on screen.
     */
    private var onCreatorClick: ((creator: UserProfile) -> Unit)? = null
    private var onAuthorClick: ((author: Author) -> Unit)? = null
    /**
     * Copied into the counter bar when the bar is created; a later setOnCounterClick does not
     * reach an existing bar.
     */
    private var onCounterClick: ((
        entity: Any?,
        counterType: Any?
    ) -> Unit)? = null
    private var onPostClick: ((post: Post) -> Unit)? = null
    private var onPostsOrderClick: ((postsOrder: PostsOrder) -> Unit)? = null
    private var onTopicClick: ((topic: Any) -> Unit)? = null
    /**
     * This one and onTopicClick are handed to the annotation view on every bind, so a new value
     * shows up once that slot is rebound.
     */
    private var onUrlClick: ((url: String) -> Unit)? = null
    private var onUsersAddedCountClick: ((post: Any) -> Unit)? = null
    private var postHeaderListener: CardHeaderView.Listener? = null
    private var bookItemListener: BookItemListener? = null
    private var commentListener: CardFooterView.CommentListener? = null
    private var likeListener: CardFooterView.LikeListener? = null
    private var shareListener: CardFooterView.ShareListener? = null
    private var menuListener: CardFooterView.MenuListener? = null

    /**
     * A non-null order, together with a non-empty post list, is what makes the toggle slot
     * visible.
     */
    private var postsOrder: PostsOrder? = null

    var bookshelf: Bookshelf? by UpdateEntityDelegate()

    /**
     * Assigning a list that differs by equals refreshes only the counters slot.
     */
    var counters by CountersChangeDelegate(emptyList(), this)

    private var posts: List<Post> = emptyList()

    /**
     * Flipping this refreshes only the placeholder slot at position 3.
     */
    var showBookshelfEmpty by ShowBookshelfEmptyChangeDelegate(false, this)

    override val entity get() = bookshelf

    /**
     * The diff runs against the old posts before they are replaced, and its updates are shifted by
     * five, so old post 0 maps to position 5. The toggle slot is refreshed afterwards because its
     * visibility depends on whether there are posts.
     */
    fun updatePosts(value: List<Post>) {
        val oldPosts = posts
        val diffCallback = PostsDiffCallback(oldPosts, value)
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)

        posts = value

        diffResult.dispatchUpdatesTo(this, CONTENT_EVERY_COUNT, null)
        notifyItemChanged(CONTENT_TYPE_POSTS_ORDER_TOGGLE)
    }

    /**
     * Refreshes the toggle slot, which shows only when this is non-null and there are posts.
     */
    fun setPostsOrder(value: PostsOrder?) {
        postsOrder = value
        notifyItemChanged(CONTENT_TYPE_POSTS_ORDER_TOGGLE)
    }

    fun setBookItemListener(t: BookItemListener?) {
        bookItemListener = t
    }

    fun setCommentListener(listener: CardFooterView.CommentListener?) {
        commentListener = listener
    }

    fun setLikeListener(listener: CardFooterView.LikeListener?) {
        likeListener = listener
    }

    fun setMenuListener(listener: CardFooterView.MenuListener?) {
        menuListener = listener
    }

    fun setOnAuthorClick(listener: ((author: Author) -> Unit)?) {
        onAuthorClick = listener
    }

    fun setOnCounterClick(listener: ((
        entity: Any?,
        counterType: Any?
    ) -> Unit)?) {
        onCounterClick = listener
    }

    fun setOnCreatorClick(listener: ((creator: UserProfile) -> Unit)?) {
        onCreatorClick = listener
    }

    fun setOnPostClick(listener: ((post: Post) -> Unit)?) {
        onPostClick = listener
    }

    fun setOnPostsOrderClick(listener: ((postsOrder: PostsOrder) -> Unit)?) {
        onPostsOrderClick = listener
    }

    fun setOnTopicClick(listener: ((topic: Any?) -> Unit)?) {
        onTopicClick = listener
    }

    fun setOnUrlClick(listener: ((url: String) -> Unit)?) {
        onUrlClick = listener
    }

    fun setOnUsersAddedCountClick(listener: ((fragment: Any?) -> Unit)?) {
        onUsersAddedCountClick = listener
    }

    fun setPostHeaderListener(listener: CardHeaderView.Listener?) {
        postHeaderListener = listener
    }

    fun setShareListener(listener: CardFooterView.ShareListener?) {
        shareListener = listener
    }

    fun getOnAuthorClick() = onAuthorClick
    fun getOnCreatorClick() = onCreatorClick

    /**
     * Positions 0 to 4 are fixed slots and every higher position is a post. Example: with an empty
     * counters list, position 1 reports EMPTY_VIEW_TYPE and stays in place, so post 0 is still at
     * position 5.
     */
    override fun getDataViewType(position: Int): Int =
        when (position) {
            CONTENT_TYPE_HEADER -> VIEW_TYPE_HEADER
            CONTENT_TYPE_COUNTERS -> if (counters.isNotEmpty()) {
                VIEW_TYPE_COUNTERS
            } else {
                EMPTY_VIEW_TYPE
            }
            // A non-empty annotation implies that bookshelf is non-null, and the annotation bind
            // relies on this.
            CONTENT_TYPE_ANNOTATION -> if (!bookshelf?.annotation.isNullOrEmpty()) {
                VIEW_TYPE_ANNOTATION
            } else {
                EMPTY_VIEW_TYPE
            }
            CONTENT_TYPE_CONTENT_EMPTY -> if (showBookshelfEmpty) {
                VIEW_TYPE_CONTENT_EMPTY
            } else {
                EMPTY_VIEW_TYPE
            }
            // Both checks are needed because binding the toggle dereferences postsOrder with !!.
            CONTENT_TYPE_POSTS_ORDER_TOGGLE -> if (postsOrder != null && posts.isNotEmpty()) {
                VIEW_TYPE_POSTS_ORDER_TOGGLE
            } else {
                EMPTY_VIEW_TYPE
            }
            else -> VIEW_TYPE_POST
        }

    /**
     * Always five, whatever the slots show, so the post offset stays fixed.
     */
    override val entityCount get() = CONTENT_EVERY_COUNT

    override val extraCount get() = posts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            VIEW_TYPE_HEADER -> {
                (holder.itemView as BookshelfHeaderView).bookshelf = bookshelf
            }
            VIEW_TYPE_COUNTERS -> {
                (holder.itemView as CounterBar).setCounters(counters)
            }
            VIEW_TYPE_ANNOTATION -> {
                // The callbacks are reassigned on each bind rather than at creation, so they
                // follow the adapter's latest values.
                holder.itemView.findViewById<AnnotationView>(R.id.bookshelf_post_annotation)!!
                    .apply {
                        // Non-null here only because the annotation view type is chosen solely
                        // when bookshelf has a non-empty annotation.
                        bindBookshelf(this@BookshelfAdapter.bookshelf!!)
                        onUrlClick = this@BookshelfAdapter.onUrlClick
                        onTopicClick = this@BookshelfAdapter.onTopicClick
                    }
            }
            VIEW_TYPE_POST -> {
                // Example: adapter position 7 gives posts[2]. getOrNull skips binding when the
                // position is stale, such as NO_POSITION during a change.
                val post = posts.getOrNull(holder.adapterPosition - CONTENT_EVERY_COUNT)

                post?.let { (holder.itemView as PostCardView).bind(it, false, true) }
            }
            // The !! on postsOrder holds because this type is chosen only when postsOrder is
            // non-null.
            VIEW_TYPE_POSTS_ORDER_TOGGLE -> {
                (holder.itemView as PostsOrderToggleView).setPostsOrder(postsOrder!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = BookshelfHeaderView(parent.context).apply {
                    // Forwards through the adapter's fields at click time instead of copying them.
                    onHostClickListener = object : BookshelfHeaderView.OnHostClickListener {
                        override fun onAuthorClick(author: Author) {
                            this@BookshelfAdapter.onAuthorClick?.invoke(author)
                        }

                        override fun onProfileClick(creator: UserProfile) {
                            this@BookshelfAdapter.onCreatorClick?.invoke(creator)
                        }
                    }
                }
                return BaseRecyclerAdapter.SimpleViewHolder(view)
            }
            VIEW_TYPE_COUNTERS -> {
                return BaseRecyclerAdapter.SimpleViewHolder(
                    CounterBar(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        setDividerVisibility(false)

                        // Copied now, so later setOnCounterClick calls do not reach this bar.
                        onCounterClick = this@BookshelfAdapter.onCounterClick
                    }
                )
            }
            VIEW_TYPE_ANNOTATION -> {
                // Inflated against parent without attaching, so its layout params come from the
                // parent; the bind step then finds the AnnotationView inside by id.
                return BaseRecyclerAdapter.SimpleViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.bookshelf_annotation, parent, false)
                )
            }
            // Inflated with no parent, so the layout params are set by hand; the cast assumes the
            // layout's root is a TextView.
            VIEW_TYPE_CONTENT_EMPTY ->
                return BaseRecyclerAdapter.SimpleViewHolder(
                    View.inflate(parent.context, R.layout.bookshelf_content_empty, null)
                        .apply {
                            (this as TextView).layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )

                            setText(R.string.empty_bookshelf_placeholder_text)
                        }
                )
            VIEW_TYPE_POST -> {
                // All post callbacks are copied into the card when it is created, so their setters
                // must run before posts are first shown.
                val view = PostCardView(parent.context).apply {
                    postHeaderListener = this@BookshelfAdapter.postHeaderListener
                    onPostClickListener = this@BookshelfAdapter.onPostClick
                    bookItemListener = this@BookshelfAdapter.bookItemListener

                    onUsersAddedCountClickListener = onUsersAddedCountClick
                    postCommentListener = commentListener
                    postLikeListener = likeListener
                    postShareListener = shareListener
                    postMenuListener = menuListener
                }

                return PostCardView.ViewHolder(view)
            }
            VIEW_TYPE_POSTS_ORDER_TOGGLE -> {
                // The order callback is copied at creation, like the post callbacks.
                val view = PostsOrderToggleView(parent.context).apply {
                    onPostsOrderClickListener = this@BookshelfAdapter.onPostsOrderClick
                }

                return BaseRecyclerAdapter.SimpleViewHolder(view)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Compares the lists by equals, so assigning an equal list sends no notification.
     */
    class CountersChangeDelegate(
        initialValue: List<Any>,
        private val adapter: BookshelfAdapter
    ) :
        ObservableProperty<List<Any>>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<Any>,
            newValue: List<Any>,
        ) {
            if (oldValue != newValue) {
                adapter.notifyItemChanged(CONTENT_TYPE_COUNTERS)
            }
        }
    }

    /**
     * Ties the empty flag to the placeholder slot; assigning the same value sends nothing.
     */
    class ShowBookshelfEmptyChangeDelegate(
        initialValue: Boolean,
        private val adapter: BookshelfAdapter
    ) :
        ObservableProperty<Boolean>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean,
        ) {
            if (oldValue != newValue) {
                adapter.notifyItemChanged(CONTENT_TYPE_CONTENT_EMPTY)
            }
        }
    }

    companion object {
        /**
         * These are fixed adapter positions, not view types; getDataViewType picks the view type
         * for each one.
         */
        private const val CONTENT_TYPE_HEADER = 0
        private const val CONTENT_TYPE_COUNTERS = 1
        private const val CONTENT_TYPE_ANNOTATION = 2
        private const val CONTENT_TYPE_CONTENT_EMPTY = 3
        private const val CONTENT_TYPE_POSTS_ORDER_TOGGLE = 4
        // Posts start after the fixed leading items
        private const val CONTENT_EVERY_COUNT = 5

        // View type of a position that shows nothing
        private const val EMPTY_VIEW_TYPE = 8002
        /**
         * These must stay distinct from each other and from EMPTY_VIEW_TYPE so that
         * onCreateViewHolder picks the right view.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_COUNTERS = 2
        private const val VIEW_TYPE_ANNOTATION = 3
        private const val VIEW_TYPE_CONTENT_EMPTY = 4
        private const val VIEW_TYPE_POSTS_ORDER_TOGGLE = 5
        private const val VIEW_TYPE_POST = 6
    }
}
