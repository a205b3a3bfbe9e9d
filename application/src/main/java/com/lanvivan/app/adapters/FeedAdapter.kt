/*
 * Turns a list of feed stories into RecyclerView rows. In the author feed with a non-empty authors
 * list, an authors avatar slider takes row 0. Each story's view type comes from which content
 * field is set, and book stories are further split by BookState. Setters store listeners and
 * flags, and onCreateViewHolder copies them into each view only when it builds that view, so a
 * listener set later does not reach rows that already exist. Every path that maps a row to a story
 * subtracts the same one-row slider offset: counting, typing, binding and diff dispatch.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.AddToWishListListener
import com.lanvivan.app.views.AuthorAgainOnLanvivanView
import com.lanvivan.app.views.AuthorEditChoiceStoryView
import com.lanvivan.app.views.AuthorNewBookStoryView
import com.lanvivan.app.views.AuthorsAvatarSliderView
import com.lanvivan.app.views.BannerView
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.BookStoryView
import com.lanvivan.app.views.BookshelfStoryView
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.FollowableItemListener
import com.lanvivan.app.views.ImpressionCardView
import com.lanvivan.app.views.PostCardView
import com.lanvivan.app.views.QuoteCardView
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.setMargins
import com.lanvivan.common.android.setPadding
import com.lanvivan.domain.model.BookState
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.utils.dispatchUpdatesTo

/**
 * Leans on the ListAdapter base: super.onBindViewHolder runs before each bind here, and view types
 * this class does not build fall through to super.onCreateViewHolder.
 */
class FeedAdapter : ListAdapter() {

    /**
     * The slider type is used only for row 0; the story types cover 1 through 9. VIEW_TYPE_UNKNOWN
     * marks a story with no recognised content field, and the base class builds its holder.
     */
    companion object {
        private const val VIEW_TYPE_AUTHORS_SLIDER = 0
        private const val VIEW_TYPE_BANNER = 1
        private const val VIEW_TYPE_BOOK_STORY = 2
        private const val VIEW_TYPE_BOOKSHELF_STORY = 3
        private const val VIEW_TYPE_IMPRESSION_STORY = 4
        private const val VIEW_TYPE_POST_STORY = 5
        private const val VIEW_TYPE_QUOTE_STORY = 6
        private const val VIEW_TYPE_AUTHOR_NEW_BOOK_STORY = 7
        private const val VIEW_TYPE_AUTHOR_AGAIN_ON_LANVIVAN_STORY = 8
        private const val VIEW_TYPE_AUTHOR_EDITOR_CHOICE_STORY = 9
        private const val VIEW_TYPE_UNKNOWN = 8002
    }

    /**
     * Handed to every story view built here; the slider and banner views do not receive it.
     */
    private var deeplinkClickListener: ((Any) -> Unit)? = null
    private var bookItemListener: BookItemListener? = null
    private var addToWishListListener: AddToWishListListener? = null
    private var bookshelfItemListener: FollowableItemListener<Bookshelf>? = null

    private var impressionClickListener: ((Any) -> Unit)? = null
    private var postClickListener: ((Any) -> Unit)? = null
    private var usersAddedCountClickListener: ((Any) -> Unit)? = null
    private var quoteClickListener: ((Any) -> Unit)? = null

    /**
     * Takes two arguments and is used only by the banner view, together with notNowClickListener.
     */
    private var buttonClickListener: ((Any, Any) -> Unit)? = null
    private var notNowClickListener: ((Any) -> Unit)? = null

    /**
     * Footer and header listeners go to impression, post and quote cards. shareListener also goes
     * to the three author book views.
     */
    private var shareListener: CardFooterView.ShareListener? = null
    private var likeListener: CardFooterView.LikeListener? = null
    private var commentListener: CardFooterView.CommentListener? = null
    private var menuListener: CardFooterView.MenuListener? = null
    private var headerListener: CardHeaderView.Listener? = null

    fun setCommentListener(listener: CardFooterView.CommentListener?) {
        commentListener = listener
    }

    fun setHeaderListener(listener: CardHeaderView.Listener?) {
        headerListener = listener
    }

    fun setLikeListener(listener: CardFooterView.LikeListener?) {
        likeListener = listener
    }

    fun setMenuListener(listener: CardFooterView.MenuListener?) {
        menuListener = listener
    }

    fun setShareListener(listener: CardFooterView.ShareListener?) {
        shareListener = listener
    }

    /**
     * Combined with authors, decides whether the slider row exists.
     */
    private var feedType: ActivityRepository.FeedType? = null

    /**
     * Does not notify the adapter, so a change that adds or removes the slider row shows only
     * after the next notify call.
     */
    fun setFeedType(feedType: ActivityRepository.FeedType?) {
        this.feedType = feedType
    }

    private var authorClickListener: ((Any) -> Unit)? = null

    fun setAuthorClickListener(listener: ((Any) -> Unit)?) {
        authorClickListener = listener
    }

    fun setButtonClickListener(listener: ((Any, Any) -> Unit)?) {
        buttonClickListener = listener
    }

    fun setNotNowClickListener(listener: ((Any) -> Unit)?) {
        notNowClickListener = listener
    }

    fun setDeeplinkClickListener(listener: ((Any) -> Unit)?) {
        deeplinkClickListener = listener
    }

    fun setImpressionClickListener(listener: ((Any) -> Unit)?) {
        impressionClickListener = listener
    }

    /**
     * Invoked with the whole story when a card's "more" control is clicked.
     */
    private var selectListener: ((FeedStory) -> Unit)? = null

    fun setSelectListener(listener: ((FeedStory) -> Unit)?) {
        selectListener = listener
    }

    fun setPostClickListener(listener: ((Any) -> Unit)?) {
        postClickListener = listener
    }

    fun setQuoteClickListener(listener: ((Any) -> Unit)?) {
        quoteClickListener = listener
    }

    fun setUsersAddedCountClickListener(listener: ((Any) -> Unit)?) {
        usersAddedCountClickListener = listener
    }

    private var stories: List<FeedStory> = emptyList()

    /**
     * Private, so the list is replaced only through updateStories, which diffs old against new
     * before dispatching.
     */
    private fun setStories(stories: List<FeedStory>) {
        this.stories = stories
    }

    /**
     * Diffs the current stories against the new list. It then shifts the resulting positions by
     * the slider offset. For example, with the slider present, a story inserted at stories index 0
     * is reported as an insertion at adapter row 1.
     */
    fun updateStories(value: List<FeedStory>) {
        val oldStories = stories
        // The authors slider, when present, occupies the first row.
        val offset = if (hasSliderRow()) 1 else 0
        // Move detection is off, so a reordered story is reported as a removal plus an insertion
        // instead of a move.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldStories.size

            override fun getNewListSize(): Int = value.size

            // Identity is the story uuid, so an edited story with the same uuid is treated as the
            // same row.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldStories[oldItemPosition].uuid == value[newItemPosition].uuid

            // Content equality uses FeedStory's equals. When it returns false, the row is reported
            // as changed and is rebound.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldStories[oldItemPosition] == value[newItemPosition]

        }, false)

        // The list is swapped before dispatch, so any bind triggered by the dispatched updates
        // reads the new stories.
        setStories(value)
        // The offset is computed before the swap from authors and feedType, which this method
        // leaves unchanged, so it matches the rows both before and after.
        diffResult.dispatchUpdatesTo(this, offset, null)
    }

    /**
     * Passed unchanged to the slider view at bind time.
     */
    private var authors: List<Any> = emptyList()

    /**
     * Both conditions are needed: in any other feed type, or with no authors, there is no slider
     * row and story i sits at row i.
     */
    private fun hasSliderRow(): Boolean =
        feedType == ActivityRepository.FeedType.AUTHOR && authors.isNotEmpty()

    /**
     * Example: in the author feed, authors going from 3 entries to 5 rebinds only row 0. Going
     * from empty to 3 adds a row, so the whole list is refreshed.
     */
    fun setAuthors(value: List<Any>) {
        val hadSliderRow = hasSliderRow()
        authors = value
        // With the slider row present before and after, only row 0 is rebound. Otherwise the row
        // count may change, so the whole list is refreshed.
        if (hadSliderRow && hasSliderRow()) {
            notifyItemChanged(0)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * The slider row counts only in the author feed when authors is non-empty. For example,
     * 5 stories plus authors gives 6 rows.
     */
    override fun getDataCount(): Int =
        if (!hasSliderRow()) stories.size
        else stories.size + 1

    // In the author feed the first position is reserved for the authors slider.
    override fun getDataViewType(position: Int): Int {
        // Only the author feed with authors present maps position 0 to the slider. Every later
        // position then reads story position - 1, so position 3 shows stories[2].
        return if (hasSliderRow()) {
            when (position) {
                0 -> {
                    when {
                        authors.isEmpty() -> VIEW_TYPE_UNKNOWN
                        else -> VIEW_TYPE_AUTHORS_SLIDER
                    }
                }
                else -> {
                    getStoryViewType(position - 1)
                }
            }
        } else {
            getStoryViewType(position)
        }
    }

    /**
     * The first non-null field in this order wins. A story with both book and post set gets a book
     * type, and one with none of them gets VIEW_TYPE_UNKNOWN.
     */
    private fun getStoryViewType(position: Int): Int = with(stories[position]) {
        when {
            banner != null -> VIEW_TYPE_BANNER
            book != null -> getViewTypeForBookState(book?.bookState)
            bookshelf != null -> VIEW_TYPE_BOOKSHELF_STORY
            impression != null -> VIEW_TYPE_IMPRESSION_STORY
            post != null -> VIEW_TYPE_POST_STORY
            quote != null -> VIEW_TYPE_QUOTE_STORY
            else -> VIEW_TYPE_UNKNOWN
        }
    }

    /**
     * A null state or any other state falls back to the plain book story layout.
     */
    private fun getViewTypeForBookState(bookState: BookState?) = when (bookState) {
        BookState.NEW_BOOK -> VIEW_TYPE_AUTHOR_NEW_BOOK_STORY
        BookState.BACK_IN_LANVIVAN -> VIEW_TYPE_AUTHOR_AGAIN_ON_LANVIVAN_STORY
        BookState.EDITOR_CHOICE -> VIEW_TYPE_AUTHOR_EDITOR_CHOICE_STORY
        else -> VIEW_TYPE_BOOK_STORY
    }

    /**
     * Row 0 is bound as the slider only while the slider row exists. Every other row is translated
     * to a story index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A holder at row 0 that is not a slider view is reported as an unexpected state instead
        // of being bound.
        if (hasSliderRow() && position == 0) {
            when (holder.itemViewType) {
                VIEW_TYPE_AUTHORS_SLIDER -> {
                    (holder.itemView as? AuthorsAvatarSliderView)?.bind(authors, authorsFeedMode)
                            ?: reportUnexpectedState()
                }
                else -> reportUnexpectedState()
            }
        } else {
            // Same offset as in getDataViewType. With the slider present, row 4 binds stories[3].
            val storyPosition =
                    if (hasSliderRow()) position - 1
                    else position
            bindStory(holder, storyPosition)
        }
    }

    private fun bindStory(holder: RecyclerView.ViewHolder, position: Int) {
        // A row with no matching story returns without binding.
        val story = stories.getOrNull(position) ?: return
        // Each branch casts the view to the class that onCreateViewHolder built for the same view
        // type, so both methods must change together.
        when (holder.itemViewType) {
            VIEW_TYPE_BANNER -> {
                (holder.itemView as BannerView).setBanner(story.banner)
            }
            VIEW_TYPE_BOOK_STORY -> {
                (holder.itemView as BookStoryView).apply {
                    // The author line of the header is replaced by the book subtitle. copy leaves
                    // story.header itself unchanged.
                    storyHeader = story.header.copy(author = story.book?.subtitle)
                    book = story.book
                    // The count excludes the book shown. For example, resourcesCount 4 gives 3
                    // more books, and resourcesCount 0 gives -1.
                    moreBooksCount = story.resourcesCount - 1
                    // The lambda captures this story, and each bind replaces it, so a recycled
                    // view reports the story it currently shows.
                    onMoreClickListener = { selectListener?.invoke(story) }
                }
            }
            // Binds the same four fields as the plain book story; only the view class differs.
            VIEW_TYPE_AUTHOR_NEW_BOOK_STORY -> {
                (holder.itemView as AuthorNewBookStoryView).apply {
                    storyHeader = story.header.copy(author = story.book?.subtitle)
                    book = story.book
                    moreBooksCount = story.resourcesCount - 1
                    onMoreClickListener = { selectListener?.invoke(story) }
                }
            }
            // Binds the same four fields as the plain book story.
            VIEW_TYPE_AUTHOR_AGAIN_ON_LANVIVAN_STORY -> {
                (holder.itemView as AuthorAgainOnLanvivanView).apply {
                    storyHeader = story.header.copy(author = story.book?.subtitle)
                    book = story.book
                    moreBooksCount = story.resourcesCount - 1
                    onMoreClickListener = { selectListener?.invoke(story) }
                }
            }
            // Binds the same four fields as the plain book story.
            VIEW_TYPE_AUTHOR_EDITOR_CHOICE_STORY -> {
                (holder.itemView as AuthorEditChoiceStoryView).apply {
                    storyHeader = story.header.copy(author = story.book?.subtitle)
                    book = story.book
                    moreBooksCount = story.resourcesCount - 1
                    onMoreClickListener = { selectListener?.invoke(story) }
                }
            }
            VIEW_TYPE_BOOKSHELF_STORY -> {
                (holder.itemView as BookshelfStoryView).apply {
                    // Unlike the book types, the header is passed through with its own author
                    // line.
                    storyHeader = story.header
                    bookshelf = story.bookshelf
                    // The count excludes the shelf shown, by the same rule as moreBooksCount.
                    moreBookshelvesCount = story.resourcesCount - 1
                    onMoreClickListener = { selectListener?.invoke(story) }
                }
            }
            // Impression cards get no "more" count and no select listener.
            VIEW_TYPE_IMPRESSION_STORY -> {
                (holder.itemView as ImpressionCardView).apply {
                    storyHeader = story.header
                    storyTopHeader = story.topHeader
                    impression = story.impression
                }
            }
            VIEW_TYPE_POST_STORY -> {
                (holder.itemView as PostCardView).apply {
                    storyHeader = story.header
                    storyTopHeader = story.topHeader

                    // Posts in the feed are bound collapsed, with the comment section shown.
                    bind(story.post, showExpanded = false, showCommentSection = true)
                }
            }
            VIEW_TYPE_QUOTE_STORY -> {
                (holder.itemView as QuoteCardView).apply {
                    storyHeader = story.header
                    storyTopHeader = story.topHeader
                    quote = story.quote
                    // The count excludes the quote shown, by the same rule as the other "more"
                    // counts.
                    moreQuotesCount = story.resourcesCount - 1
                    onMoreClickListener = { selectListener?.invoke(story) }
                }
            }
            else -> reportUnexpectedState()
        }
    }

    /**
     * Listeners are read here at creation time. A recycled view keeps the listeners it was built
     * with, even if a setter has replaced them since.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AUTHORS_SLIDER -> {
                val sliderView = AuthorsAvatarSliderView(parent.context).apply {
                    // Author clicks from the slider go straight to authorClickListener.
                    setOnAuthorClickListener(authorClickListener)
                }
                AuthorsAvatarSliderView.ViewHolder(sliderView)
            }
            VIEW_TYPE_BANNER -> {
                val bannerView = BannerView(parent.context).apply {
                    // Horizontal margins of 10 dp and 6 dp of padding on every side of the banner
                    // container, converted to pixels by dpToPx.
                    setMargins(left = 10.dpToPx(), right = 10.dpToPx())
                    bannerViewContainer.setPadding(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx())
                    setOnButtonClickListener(buttonClickListener)
                    setOnNotNowClickListener(notNowClickListener)
                }
                BannerView.ViewHolder(bannerView)
            }
            VIEW_TYPE_BOOK_STORY -> {
                val bookStoryView = BookStoryView(parent.context).apply {
                    onDeeplinkClickListener = deeplinkClickListener
                    bookItemListener = this@FeedAdapter.bookItemListener
                }
                BookStoryView.ViewHolder(bookStoryView)
            }
            VIEW_TYPE_AUTHOR_NEW_BOOK_STORY -> {
                // The three author book views receive the wish-list and share listeners, which the
                // plain book story view does not.
                val storyView = AuthorNewBookStoryView(parent.context).apply {
                    onDeeplinkClickListener = deeplinkClickListener
                    bookItemListener = this@FeedAdapter.bookItemListener
                    addToWishListListener = this@FeedAdapter.addToWishListListener
                    shareListener = this@FeedAdapter.shareListener
                }
                // All three author book views are wrapped in BookStoryView.ViewHolder, so its
                // constructor accepts each of them.
                BookStoryView.ViewHolder(storyView)
            }
            VIEW_TYPE_AUTHOR_AGAIN_ON_LANVIVAN_STORY -> {
                val storyView = AuthorAgainOnLanvivanView(parent.context).apply {
                    onDeeplinkClickListener = deeplinkClickListener
                    bookItemListener = this@FeedAdapter.bookItemListener
                    addToWishListListener = this@FeedAdapter.addToWishListListener
                    shareListener = this@FeedAdapter.shareListener
                }
                BookStoryView.ViewHolder(storyView)
            }
            VIEW_TYPE_AUTHOR_EDITOR_CHOICE_STORY -> {
                val storyView = AuthorEditChoiceStoryView(parent.context).apply {
                    onDeeplinkClickListener = deeplinkClickListener
                    bookItemListener = this@FeedAdapter.bookItemListener
                    addToWishListListener = this@FeedAdapter.addToWishListListener
                    shareListener = this@FeedAdapter.shareListener
                }
                BookStoryView.ViewHolder(storyView)
            }
            VIEW_TYPE_BOOKSHELF_STORY -> {
                val bookshelfStoryView = BookshelfStoryView(parent.context).apply {
                    onDeeplinkClickListener = deeplinkClickListener
                    // Bookshelf views take bookshelfItemListener instead of bookItemListener.
                    bookshelfItemListener = this@FeedAdapter.bookshelfItemListener
                }
                BookshelfStoryView.ViewHolder(bookshelfStoryView)
            }
            VIEW_TYPE_IMPRESSION_STORY -> {
                val impressionCardView = ImpressionCardView(parent.context).apply {
                    onDeeplinkClickListener = deeplinkClickListener
                    onImpressionClickListener = impressionClickListener

                    bookItemListener = this@FeedAdapter.bookItemListener

                    impressionHeaderListener = headerListener
                    impressionShareListener = shareListener
                    impressionLikeListener = likeListener
                    impressionCommentListener = commentListener
                    impressionMenuListener = menuListener

                    // Marks the card as shown inside the feed and fixes its book item size to
                    // NORMAL.
                    asFeedStory = true
                    bookSize = BookListItem.Size.NORMAL
                }
                ImpressionCardView.ViewHolder(impressionCardView)
            }
            VIEW_TYPE_POST_STORY -> {
                val postCardView = PostCardView(parent.context).apply {
                    onDeeplinkClickListener = deeplinkClickListener
                    onPostClickListener = postClickListener
                    bookItemListener = this@FeedAdapter.bookItemListener

                    postHeaderListener = headerListener
                    postShareListener = shareListener
                    postLikeListener = likeListener
                    postCommentListener = commentListener
                    postMenuListener = menuListener

                    // Post cards alone receive the users-added-count listener.
                    onUsersAddedCountClickListener = usersAddedCountClickListener
                    asFeedStory = true
                }
                PostCardView.ViewHolder(postCardView)
            }
            VIEW_TYPE_QUOTE_STORY -> {
                val quoteCardView = QuoteCardView(parent.context).apply {
                    onDeeplinkClickListener = deeplinkClickListener
                    onQuoteClickListener = quoteClickListener
                    bookItemListener = this@FeedAdapter.bookItemListener

                    quoteHeaderListener = headerListener
                    quoteShareListener = shareListener
                    quoteLikeListener = likeListener
                    quoteCommentListener = commentListener
                    quoteMenuListener = menuListener

                    // Marks the quote card as shown inside the feed.
                    asFeedStory = true
                }
                QuoteCardView.ViewHolder(quoteCardView)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Returns the stored listener, which may be null.
     */
    fun getSelectListener() = selectListener

    /**
     * Returns the list last passed to setAuthors, or an empty list if setAuthors has not been
     * called.
     */
    fun getAuthors() = authors

    fun setAddToWishListListener(listener: AddToWishListListener?) {
        addToWishListListener = listener
    }

    /**
     * Does not notify the adapter. The slider reads the mode the next time row 0 is bound.
     */
    fun setAuthorsFeedMode(mode: AuthorsFeedMode) {
        authorsFeedMode = mode
    }

    fun setBookItemListener(listener: BookItemListener?) {
        bookItemListener = listener
    }

    fun setBookshelfItemListener(listener: FollowableItemListener<Bookshelf>?) {
        bookshelfItemListener = listener
    }

    /**
     * Read only when the slider row is bound, and ALL_AUTHORS until setAuthorsFeedMode changes it.
     */
    private var authorsFeedMode: AuthorsFeedMode = AuthorsFeedMode.ALL_AUTHORS

    /**
     * Passed to the slider view together with the authors list.
     */
    enum class AuthorsFeedMode { ALL_AUTHORS, SINGLE_AUTHOR }
}
