package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.lanvivan.R
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.analytics.objectType
import com.lanvivan.utils.getRoundedImageOptions
import com.lanvivan.utils.imageLoader
import com.lanvivan.utils.RoundedOptions
import com.nostra13.universalimageloader.core.DisplayImageOptions
import kotlin.LazyThreadSafetyMode

/**
 * Passes the bookshelf's post count, private flag and follower count to the given callbacks.
 */
internal fun dispatchBookshelfState(
        bookshelf: Bookshelf,
        bookShelfPosts: (posts: Int) -> Unit,
        isFollowCountNotNull: (Int) -> Unit,
        isPrivate: (Boolean) -> Unit) {
    bookShelfPosts(bookshelf.postsCount)
    // Private only when hidden by the owner: a shelf that is HIDDEN but private by default shows
    // no lock, so HIDDEN with isPrivateByDefault true gives false.
    isPrivate(bookshelf.state == Bookshelf.State.HIDDEN && !bookshelf.isPrivateByDefault)
    isFollowCountNotNull(bookshelf.followersCount)
}

abstract class BookshelfListItem protected constructor(context: Context, attrs: AttributeSet?, @LayoutRes layoutRes: Int) : FrameLayout(context, attrs) {
    var listener: FollowableItemListener<Bookshelf>? = null
    var controlsTrackingIsOverridden = false

    init {
        layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflates into this view, so the lazy lookups below resolve against the inflated layout.
        inflate(context, layoutRes, this)
    }

    private var boundBookshelf: Bookshelf? = null
    /**
     * Each view is looked up once on first access; NONE skips locking, so access only from the UI
     * thread.
     */
    private val root: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.root) as ViewGroup }
    internal val cover: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.imageCover) as ImageView }
    private val checkmark: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.checkmark) as ImageView }
    private val textViewTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewTitle) as TextView }
    private val textViewDescription: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewText) as TextView }
    private val textViewCounters: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.imageViewInBooks) as TextView }
    private val addItemView: AddItemView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.addItemView) as AddItemView }
    private val imageLock: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.imageLock) as ImageView }
    private val itemPrivate: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.item_private) as TextView }
    private val imageFollow: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.imageFollow) as ImageView }
    private val itemFollow: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.item_follow) as TextView }
    private val hasNewPost: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.has_new_post) as ImageView }

    /**
     * Corner radius and border width come from dimension resources, converted to pixels.
     */
    private val coverImageOptions: DisplayImageOptions = getRoundedImageOptions(
            RoundedOptions(
                    resources.getDimensionPixelOffset(R.dimen.rounded_radii),
                    resources.getDimensionPixelOffset(R.dimen.rounded_border)
            )
    )

    fun bind(bookshelf: Bookshelf): BookshelfListItem {
        boundBookshelf = bookshelf
        with(bookshelf) {
            root.setOnClickListener {
                // When set, the owner does its own tracking and these default click events are
                // skipped.
                if (!controlsTrackingIsOverridden) {
                    trackListItem(bookshelf.objectType(), bookshelf.uuid)
                }
                listener?.onUnfollow(bookshelf)
            }
            val isMe = ProfileInfoManager.isMe(creator)
            // The loader is picked by whether the current user created the shelf.
            imageLoader(isMe).displayImage(cover.small, this@BookshelfListItem.cover, coverImageOptions)
            textViewTitle.text = title
            hasNewPost.setVisible(hasNewPosts)
            // An empty annotation hides the description entirely so it takes no space.
            if (annotation.isNotEmpty()) {
                textViewDescription.text = annotation
                textViewDescription.visibility = View.VISIBLE
            } else {
                textViewDescription.visibility = View.GONE
            }

            dispatchBookshelfState(
                    bookshelf = this,
                    bookShelfPosts = {
                        textViewCounters.text = it.toString()
                    },
                    isFollowCountNotNull = {
                        itemFollow.visibility = if (it > 0) View.VISIBLE else View.GONE
                        imageFollow.visibility = if (it > 0) View.VISIBLE else View.GONE
                        itemFollow.text = it.toString()
                    },
                    isPrivate = {
                        imageLock.setVisible(it)
                        itemPrivate.setVisible(it)
                    }
            )

            checkmark.setVisible(isSelected)
            addItemView.run {
                // The add control is hidden on the user's own shelves, which they cannot follow.
                if (!isMe) {
                    show()
                    state = AddItemView.State.fromFollowing(isFollowing)
                    setOnClickListener {
                        // Only the PLUS state triggers a follow; taps in the other state are
                        // ignored.
                        if (state == AddItemView.State.PLUS) {
                            if (!controlsTrackingIsOverridden) {
                                trackListItemAdd(bookshelf.objectType(), bookshelf.uuid)
                            }
                            listener?.onFollow(bookshelf)
                        }
                    }
                } else {
                    makeInvisible()
                }
            }
        }
        // Returns the same view so binding can be chained.
        return this@BookshelfListItem
    }

    class ViewHolder(bookshelfListItem: BookshelfListItem) : BaseViewHolder<BookshelfListItem>(bookshelfListItem) {
        override fun recycle() {
            // Clears the cover so a reused view does not show the previous shelf's image.
            view.cover.setImageBitmap(null)
        }
    }
}
