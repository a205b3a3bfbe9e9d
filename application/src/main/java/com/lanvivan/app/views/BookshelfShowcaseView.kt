/*
 * Shows one bookshelf as a card: the init block inflates the layout, caches its child views and
 * sizes them for a compact or large screen, and bind later fills in the image, avatar, title and
 * counters. The screen class comes from a resource boolean. Compact sizing is applied once in
 * init, and bind reads it again to pick the avatar size. On large screens the view's own width
 * becomes 0.78 of the screen width, and the image container's height is always width / 1.78.
 * Clicks on the whole view and on the avatar are tracked, and the tracked id is the uuid of the
 * last bound bookshelf.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanvivan.app.users.UserActivity
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.screenWidth
import com.lanvivan.app.views.CustomFontView
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.utils.imageLoader

class BookshelfShowcaseView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Used as the event label by trackCover on every click of the view. withCover replaces it.
     */
    @Analytics
    internal var cover = "cover"

    val bookshelfShowcaseViewImage: ImageView
    val bookshelfShowcaseViewImageContainer: FrameLayout
    val bookshelfShowcaseViewAvatar: Avatar
    val bookshelfShowcaseViewCardRoot: CardView
    val bookshelfShowcaseViewTitle: CustomFontView
    val bookshelfShowcaseViewCounterContainer: LinearLayout
    val bookshelfShowcaseViewFollowersCounter: TextView
    val bookshelfShowcaseViewBooksCounter: TextView

    /**
     * Stays null until bind runs, so clicks before that are tracked with a null
     * defaultAnalyticsId.
     */
    private var bookshelf: Bookshelf? = null

    init {
        // Set before any sizing because applyWidth changes these params in place and needs them to
        // be non-null.
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        val view = inflate(context, R.layout.view_bookshelf_showcase, this)
        bookshelfShowcaseViewImage = view.findViewById(R.id.bookshelfShowcaseViewImage)
        bookshelfShowcaseViewImageContainer = view.findViewById(R.id.bookshelfShowcaseViewImageContainer)
        bookshelfShowcaseViewAvatar = view.findViewById(R.id.bookshelfShowcaseViewAvatar)
        bookshelfShowcaseViewCardRoot = view.findViewById(R.id.bookshelfShowcaseViewCardRoot)
        bookshelfShowcaseViewTitle = view.findViewById(R.id.bookshelfShowcaseViewTitle)
        bookshelfShowcaseViewCounterContainer = view.findViewById(R.id.bookshelfShowcaseViewCounterContainer)
        bookshelfShowcaseViewFollowersCounter = view.findViewById(R.id.bookshelfShowcaseViewFollowersCounter)
        bookshelfShowcaseViewBooksCounter = view.findViewById(R.id.bookshelfShowcaseViewBooksCounter)

        if (isSmallLayout) {
            applyCompactLayout()
        } else {
            applyLargeLayout()
        }
    }

    fun bind(bookshelf: Bookshelf) = apply {
        this.bookshelf = bookshelf
        // Clears the current drawable before the new load starts, so a reused view does not keep
        // showing the previous cover.
        bookshelfShowcaseViewImage.setImageDrawable(null)
        imageLoader().displayImage(bookshelf.cover.large, bookshelfShowcaseViewImage)
        bookshelfShowcaseViewAvatar.bind(bookshelf.creator, if (isSmallLayout) Avatar.Size.SMALL else Avatar.Size.MEDIUM)
        // Replaced on every bind, so the click always opens the creator of the bookshelf bound
        // most recently.
        bookshelfShowcaseViewAvatar.setOnClickListener {
            openUserProfile(bookshelf)
        }
        bookshelfShowcaseViewTitle.text = bookshelf.title
        bookshelfShowcaseViewFollowersCounter.text = bookshelf.followersCount.toString()
        bookshelfShowcaseViewBooksCounter.text = bookshelf.postsCount.toString()
    }

    /**
     * Returns this for chaining, e.g. view.withCover("x").bind(shelf) tracks clicks under "x".
     */
    fun withCover(coverName: String) = apply { cover = coverName }

    private fun openUserProfile(bookshelf: Bookshelf) {
        // Tracked with type "user" and the creator's id before the profile screen starts.
        trackAuthorShelf("user", bookshelf.creator.id.toString())
        UserActivity.IntentBuilder(context)
            .user(bookshelf.creator)
            .start()
    }

    @Analytics
    val defaultAnalyticsId: String?
        get() = bookshelf?.uuid

    /**
     * Even a null listener is wrapped in a non-null one, so the view stays clickable and every
     * click is still tracked before it is forwarded.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener {
            trackCover()
            listener?.onClick(it)
        }
    }

    /**
     * For example, a width of 780 gives an image height of (780 / 1.78).toInt() = 438.
     */
    fun applyWidth(width: Int) = apply {
        layoutParams = layoutParams.apply { this.width = width }
        val height = heightForCoverRatio(width.toDouble())
        bookshelfShowcaseViewImageContainer.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, height)
    }

    /**
     * Read from resources each time it is accessed, in init and in bind.
     */
    private val isSmallLayout: Boolean
        get() = context.resources.getBoolean(R.bool.is_small_screen)

    private fun applyCompactLayout() {
        bookshelfShowcaseViewCardRoot.radius = 8.dpToPx().toFloat()
        bookshelfShowcaseViewAvatar.userName.textSize = 12f
        val padding = 16.dpToPx()
        bookshelfShowcaseViewCounterContainer.setPadding(padding, padding, padding, padding)
        // The height follows the full screen width, e.g. 1080 gives 606.
        val height = heightForCoverRatio(context.screenWidth.toDouble())
        bookshelfShowcaseViewImageContainer.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, height)
    }

    private fun applyLargeLayout() {
        bookshelfShowcaseViewCardRoot.radius = 16.dpToPx().toFloat()
        bookshelfShowcaseViewAvatar.userName.textSize = 24f
        val padding = 40.dpToPx()
        bookshelfShowcaseViewCounterContainer.setPadding(padding, padding, padding, padding)
        // For example, a 1080 screen gives a width of 842 and then an image height of 473.
        val width = heightForSmallCover(context.screenWidth)
        applyWidth(width)
    }

    companion object {
        // Image container height for a given width
        private fun heightForCoverRatio(width: Double) = (width / 1.78).toInt()

        // View width on large layouts, as a share of the screen width
        private fun heightForSmallCover(width: Int) = (width * 0.78).toInt()
    }
}
