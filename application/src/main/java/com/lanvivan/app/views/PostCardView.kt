/*
 * Builds one post card as a vertical list: an optional top story header with divider, the post
 * header, the post body and a footer, plus an optional "more comics" button. Callers set flags,
 * story headers and listeners first, then call bind, which copies the post and the current
 * listener values into the child views and shows or hides the top header. Clicks on the author or
 * the body are reported through the analytics helpers, chosen by the bookshelf type. The nested
 * ViewHolder recycles the post body when unbound.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.lanvivan.app.R
import com.lanvivan.common.ProxyDelegate
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.analytics.objectType
import kotlin.properties.Delegates

class PostCardView
constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    var onDeeplinkClickListener: ((String) -> Unit)? = null
    var onMoreComicsClickListener: (() -> Unit)? = null

    var post: Post? = null
    var showExpanded = false

    private var editingAllowed = true
    private var removingAllowed = true

    // Setting this to true also turns off editing and removing; setting it back to false leaves
    // both off until the setters below turn them on again.
    var asFeedStory = false
        set(value) {
            field = value
            if (value) {
                editingAllowed = false
                removingAllowed = false
            }
        }

    // The setter throws unless asFeedStory is already true, so asFeedStory must be set first; bind
    // in story mode also reads this with !!, so it must be set before bind.
    var storyHeader: FeedStory.Header? = null
        set(value) {
            require(asFeedStory) { "set storyHeader when asFeedStory == false" }
            field = value
        }

    // When this is non-null at bind time, the top header and its divider are shown; when it is
    // null, both are hidden.
    var storyTopHeader: FeedStory.Header? = null
        set(value) {
            require(asFeedStory) { "set storyTopHeader when asFeedStory == false" }
            field = value
        }

    private val topHeaderView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.topHeader) as CardHeaderView }
    private val topHeaderDivider by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.topHeaderDivider) as View }
    private val headerView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.header) as CardHeaderView }
    private val postView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.postView) as PostView }
    private val footerView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.footer) as CardFooterView }

    var postHeaderListener: CardHeaderView.Listener? = null
    var postShareListener: CardFooterView.ShareListener? = null
    var postLikeListener: CardFooterView.LikeListener? = null
    var postCommentListener: CardFooterView.CommentListener? = null
    var postMenuListener: CardFooterView.MenuListener? = null
    // Reads and writes go straight to the post body's own bookItemListener.
    var bookItemListener by ProxyDelegate { postView::bookItemListener }

    var onPostClickListener: ((Post) -> Unit)? = null
    var onUsersAddedCountClickListener: ((Post) -> Unit)? = null

    // The button is added or removed only when the value changes, so setting true twice adds one
    // button. The label reads post!!, so bind must run before this is set to true.
    var showMoreComicsButton by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            if (new) {
                val btn: Button = LayoutInflater.from(context)
                    .inflate(R.layout.view_button_more_comics, this, false)
                    .also(::addView) as Button
                with(btn) {
                    text = context.getString(
                        if (post!!.bookshelf.author == null)
                            R.string.for_kids_profile_more_comics else R.string.for_kids_promo_explore_more_comics
                    )
                    setOnClickListener {
                        onMoreComicsClickListener?.invoke()
                    }
                }
            } else {
                // The button is always added right after the inflated post layout
                removeViewAt(1)
            }
        }
    }

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        View.inflate(context, R.layout.view_post, this)
    }

    fun setEditingAllowed(allowed: Boolean) {
        editingAllowed = allowed
    }

    fun setRemovingAllowed(allowed: Boolean) {
        removingAllowed = allowed
    }

    // A null post returns at once and keeps the previous binding. The menu, share, like, comment
    // and deeplink listeners are copied by value here, so changing them later has no effect until
    // the next bind.
    fun bind(post: Post?, showExpanded: Boolean = false, showCommentSection: Boolean = false) {
        post ?: return

        this.post = post

        this.showExpanded = showExpanded

        if (!asFeedStory) {
            headerView.onUserClickListener = {
                trackAuthorClick()
                postHeaderListener?.openUserProfile(post.creator)
            }
            headerView.bind(post.creator, post.createdAt)
        } else {
            headerView.onDeeplinkClickListener = onDeeplinkClickListener
            headerView.bind(storyHeader!!, true)
        }

        // A post with isUnsynced set passes null, so the header gets nothing to report.
        headerView.reportable = post.takeUnless { it.isUnsynced }
        headerView.resource = post

        headerView.mine = ProfileInfoManager.isMe(post.creator)

        headerView.canBeEdited = editingAllowed
        headerView.canBeRemoved = removingAllowed
        headerView.controlType = post.objectType()
        headerView.menuListener = postHeaderListener

        // also returns the non-null header, so run executes only when storyTopHeader is null.
        storyTopHeader?.also {
            topHeaderView.onDeeplinkClickListener = onDeeplinkClickListener
            topHeaderView.bind(it, false)
            topHeaderView.show()
            topHeaderDivider.show()
        } ?: run {
            topHeaderView.hide()
            topHeaderDivider.hide()
        }

        with(postView) {
            setClickListener {
                // The click is tracked even when no post click listener is set.
                onPostClickListener?.invoke(post).also {
                    trackPostClick()
                }
            }
            // A double tap on the body likes the post through the footer.
            setDoubleClickListener { footerView.forceLike() }
            bind(post, showExpanded)
        }

        with(footerView) {
            likable = post
            commentable = post
            shareable = post
            resource = post
            usersAddedClickListener = { onUsersAddedCountClickListener?.invoke(post) }
            usersAddedCount = post.readersCount
            controlType = post.objectType()

            with(post) {
                setListeners(postShareListener, postLikeListener, postCommentListener, postMenuListener)
            }

            refresh()
            // The comment section is only ever shown here, never hidden, so a reused card keeps it
            // from an earlier bind.
            if (showCommentSection)
                showProfileFooter()
        }
    }

    // A bookshelf post is tracked with type "user" and a series post with "author"; any other
    // bookshelf type sends nothing.
    private fun trackAuthorClick() {
        post?.apply {
            creator.id.toString().also { id ->
                when (bookshelf.type) {
                    Bookshelf.Type.BOOKSHELF -> trackShelfPostAuthor("user", id)
                    Bookshelf.Type.SERIES -> trackSeriesPostAuthor("author", id)
                    else -> Unit
                }
            }
        }
    }

    // Only bookshelf and series posts send an event, each with the post's object type and uuid.
    private fun trackPostClick() {
        post?.apply {
            when (bookshelf.type) {
                Bookshelf.Type.BOOKSHELF -> trackShelfPostText(
                    type = objectType(),
                    id = uuid
                )
                Bookshelf.Type.SERIES -> trackSeriesPostText(
                    type = objectType(),
                    id = uuid
                )
                else -> Unit
            }
        }
    }

    class ViewHolder(postCardView: PostCardView) : BaseViewHolder<PostCardView>(postCardView) {
        /**
         * Recycles only the post body; headers, footer and listeners stay as they are until the
         * next bind.
         */
        override fun unbind() {
            view.postView.recycle()
        }
    }
}
