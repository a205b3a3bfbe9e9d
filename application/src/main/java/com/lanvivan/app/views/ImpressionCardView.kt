/*
 * Renders one impression as a card with a header, an optional top header for feed stories, the
 * impression text, an attached audiobook, book or comicbook item, and a footer with like, comment
 * and share controls. Assigning a non-null `impression` calls bindImpression at once, and that
 * call reads the other properties as they are at that moment. So the listeners, asFeedStory,
 * storyHeader, storyTopHeader, bookSize, showExpanded and the editing flags must be set before the
 * impression is assigned. Each bind replaces the resource item through createResourceView and
 * fills it in bindResource. When the card is recycled, ViewHolder.unbind clears that item's cover.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setVisibleIf
import com.lanvivan.common.android.show
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.unreachable
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.utils.ProfileInfoManager
import kotlin.LazyThreadSafetyMode

class ImpressionCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Kind of child view to build, chosen from the runtime type of the impression's resource.
     */
    private enum class ResourceType {
        AUDIOBOOK, BOOK, COMICBOOK
    }

    /**
     * Views are found lazily without synchronisation, so they work only after init has inflated
     * item_impression and should be read on the UI thread.
     */
    val root: CardView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.root) as CardView }
    private val topHeaderView: CardHeaderView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.topHeader) as CardHeaderView }
    private val topHeaderDivider: View by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.topHeaderDivider) as View }
    private val headerView: CardHeaderView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.header) as CardHeaderView }
    private val impressionView: ImpressionView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.tvBody) as ImpressionView }
    private val footerSeparator: View by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.footerSeparator) as View }
    private val topSeparator: View by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.topSeparator) as View }
    private val footerView: CardFooterView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.footer) as CardFooterView }
    private val bookContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bookContainer) as ViewGroup }

    /**
     * The setter throws IllegalArgumentException unless asFeedStory is already true, so
     * asFeedStory must be set first. In feed-story mode bindImpression reads it with !!, so it
     * must be non-null by then.
     */
    var storyHeader: FeedStory.Header? = null
        set(value) {
            if (!asFeedStory) throw IllegalArgumentException("set storyHeader when asFeedStory == false")
            field = value
        }
    /**
     * Has the same asFeedStory guard; when null, bindImpression hides the top header and its
     * divider.
     */
    var storyTopHeader: FeedStory.Header? = null
        set(value) {
            if (!asFeedStory) throw IllegalArgumentException("set storyTopHeader when asFeedStory == false")
            field = value
        }
    var onDeeplinkClickListener: ((deeplink: String) -> Unit)? = null
    var impressionHeaderListener: CardHeaderView.Listener? = null
    var onImpressionClickListener: ((impression: Impression) -> Unit)? = null
    var bookItemListener: BookItemListener? = null
    var impressionShareListener: CardFooterView.ShareListener? = null
    var impressionLikeListener: CardFooterView.LikeListener? = null
    var impressionCommentListener: CardFooterView.CommentListener? = null
    var impressionMenuListener: CardFooterView.MenuListener? = null
    /**
     * Turning feed-story mode on also clears editingAllowed and removingAllowed; turning it off
     * does not restore them.
     */
    var asFeedStory = false
        set(value) {
            field = value
            if (value) {
                editingAllowed = false
                removingAllowed = false
            }
        }
    /**
     * Read only when impression is assigned, so a later change has no effect until the impression
     * is assigned again.
     */
    var showExpanded = false
    /**
     * Assigning null only stores the value and leaves the previous content on screen.
     */
    var impression: Impression? = null
        set(value) {
            field = value
            if (value != null) bindImpression(value, showExpanded)
        }
    val defaultAnalyticsId: String?
        get() = impression?.uuid
    var bookSize: BookListItem.Size? = null
    var editingAllowed = true
    var removingAllowed = true

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.item_impression, this)
    }

    /**
     * Pushes the impression and this card's current settings into the header, top header, body,
     * resource item and footer, in that order.
     */
    private fun bindImpression(impression: Impression, showExpanded: Boolean) {
        // Outside story mode the header shows the creator and createdAt and tracks profile clicks;
        // in story mode it shows storyHeader and forwards deeplink clicks instead.
        if (!asFeedStory) {
            headerView.onUserClickListener = {
                trackAuthorImpression("user", impression.creator.id.toString())
                impressionHeaderListener?.openUserProfile(impression.creator)
            }
            headerView.bind(impression.creator, impression.createdAt)
        } else {
            headerView.onDeeplinkClickListener = onDeeplinkClickListener
            headerView.bind(storyHeader!!, true)
        }
        headerView.mine = ProfileInfoManager.instance.isMe(impression.creator)
        headerView.canBeEdited = editingAllowed
        headerView.canBeRemoved = removingAllowed
        // Unsynced impressions are passed as null for reportable, likable, commentable and
        // shareable, while resource still gets the impression.
        headerView.reportable = if (impression.isUnsynced) null else impression
        headerView.resource = impression
        headerView.reportable = if (impression.isUnsynced) null else impression
        headerView.controlType = "impression"
        headerView.menuListener = impressionHeaderListener

        // Local copy so the null check can smart-cast the mutable property.
        val storyTopHeader = storyTopHeader
        if (storyTopHeader != null) {
            topHeaderView.onDeeplinkClickListener = onDeeplinkClickListener
            topHeaderView.bind(storyTopHeader, false)
            topHeaderView.show()
            topHeaderDivider.show()
        } else {
            topHeaderView.hide()
            topHeaderDivider.hide()
        }

        // The tracking call is chained with also on the listener's result, so it runs even when
        // onImpressionClickListener is null.
        impressionView.clickListener = {
            onImpressionClickListener?.invoke(impression).also {
                trackTextImpression()
            }
        }
        // A double tap on the text forces a like through the footer.
        impressionView.doubleClickListener = {
            footerView.forceLike()
        }
        impressionView.bind(impression, showExpanded)

        bindBookContainer(impression)

        // Both separators follow the same bookSize condition as the book container.
        footerSeparator.setVisibleIf(bookSize != null)
        topSeparator.setVisibleIf(bookSize != null)

        footerView.likable = if (impression.isUnsynced) null else impression
        footerView.commentable = if (impression.isUnsynced) null else impression
        footerView.shareable = if (impression.isUnsynced) null else impression
        footerView.resource = impression
        footerView.controlType = "impression"
        footerView.setListeners(
            impressionShareListener,
            impressionLikeListener,
            impressionCommentListener,
            impressionMenuListener
        )
        // In story mode the footer is refreshed and switched to its profile layout after the
        // listeners are attached.
        if (asFeedStory) {
            footerView.refresh()
            footerView.showProfileFooter()
        }
    }

    private fun bindBookContainer(impression: Impression) {
        // Removing old children keeps exactly one resource view at index 0, which
        // ViewHolder.unbind reads.
        bookContainer.removeAllViews()
        // With bookSize null the container is hidden, but the resource view is still created and
        // bound.
        bookContainer.setVisibleIf(bookSize != null)
        val view = createResourceView(impression)
        bookContainer.addView(view)
        bindResource(view, impression)

    }

    private fun createResourceView(impression: Impression): View = when (impression.resolveResourceType()) {
        ResourceType.BOOK -> SimpleBookListItem(context).apply {
            listener = bookItemListener
        }
        ResourceType.AUDIOBOOK -> SimpleAudiobookListItem(context).apply {
            listener = bookItemListener
        }
        ResourceType.COMICBOOK -> SimpleComicbookListItem(context).apply {
            listener = bookItemListener
        }
        // An unrecognised resource gets an empty placeholder View, and a warning is logged only if
        // WARNING meets Logger.minPriority.
        null -> {
            View(context).also {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ImpressionCardView", "bindResource(): unknown resource type: $impression", null)
                }
            }
        }
    }

    /**
     * The casts assume the view was built by createResourceView from this same resource, so the
     * view type and resource type agree. The placeholder View falls through to the else branch.
     */
    private fun bindResource(view: View, impression: Impression) {
        val resource = impression.resource
        when (view) {
            is AudiobookListItem -> view.bind(resource as Audiobook)
            is BookListItem -> view.apply {
                // When bookSize is null, the size falls back to NORMAL.
                size = bookSize ?: BookListItem.Size.NORMAL
                bind(resource as Book)
            }
            is ComicbookListItem -> view.bind(resource as Comicbook)
            else -> Unit
        }
    }

    companion object {
        /**
         * Returns null for any resource that is not an Audiobook, Book or Comicbook, and
         * createResourceView turns that into the placeholder.
         */
        private fun Impression.resolveResourceType(): ResourceType? = when (resource) {
            is Audiobook -> ResourceType.AUDIOBOOK
            is Book -> ResourceType.BOOK
            is Comicbook -> ResourceType.COMICBOOK
            else -> null
        }
    }

    class ViewHolder(impressionCardView: ImpressionCardView) : BaseViewHolder<ImpressionCardView>(impressionCardView) {
        // Releases the cover of the resource item shown in the card
        override fun unbind() {
            // Returns early when the container has no child, for example before the first bind.
            val child = view.bookContainer.getChildAt(0) ?: return
            when (child) {
                is AudiobookListItem -> {
                    child.cover.clear()
                }
                is BookListItem -> {
                    child.cover.clear()
                }
                is ComicbookListItem -> {
                    child.cover.clear()
                }
            }
        }
    }
}
