/*
 * Renders one Quote as a vertical card made of an optional top header, a header, the quote text, a
 * book row and a footer of social actions, with an optional "more quotes" button added as the
 * second child. Callers set the listeners and flags first and then assign quote, whose setter
 * copies everything into the child views in one bindQuote pass. Changes to flags such as bookSize,
 * showFooter or editingAllowed only take effect when quote is assigned again. storyHeader and
 * storyTopHeader can only be set after asFeedStory is true. Feed-story binding also needs
 * storyHeader to be non-null.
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
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.utils.ProfileInfoManager
import kotlin.jvm.JvmOverloads

class QuoteCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var root: ViewGroup
    lateinit var bookView: BookListItem
    var footerSeparator: View
    var footerView: CardFooterView
    var quoteView: QuoteView
    var headerView: CardHeaderView
    var topHeaderView: CardHeaderView
    var topHeaderDivider: View

    var onDeeplinkClickListener: ((String) -> Unit)? = null
    var quoteHeaderListener: CardHeaderView.Listener? = null
    var onQuoteClickListener: ((Quote) -> Unit)? = null
    var quoteShareListener: CardFooterView.ShareListener? = null
    var quoteLikeListener: CardFooterView.LikeListener? = null
    var quoteCommentListener: CardFooterView.CommentListener? = null
    var quoteMenuListener: CardFooterView.MenuListener? = null
    var onMoreClickListener: (() -> Unit)? = null
    var onSaveClickListener: (() -> Unit)? = null

    /**
     * Assigning null leaves the previous bindings on screen, because only a non-null value
     * triggers bindQuote.
     */
    var quote: Quote? = null
        set(value) {
            field = value
            if (value != null) {
                bindQuote(value)
            }
        }
    /**
     * Throws IllegalArgumentException unless asFeedStory is already true.
     */
    var storyHeader: FeedStory.Header? = null
        set(storyHeader) {
            if (!asFeedStory) throw IllegalArgumentException("set storyHeader when asFeedStory == false")
            field = storyHeader
        }
    var storyTopHeader: FeedStory.Header? = null
        set(storyTopHeader) {
            if (!asFeedStory) throw IllegalArgumentException("set storyTopHeader when asFeedStory == false")
            field = storyTopHeader
        }

    /**
     * Reads and writes are forwarded to bookView's own listener property.
     */
    var bookItemListener: BookItemListener? by ProxyDelegate { bookView::listener }

    /**
     * A null value hides the book row and the footer separator during bindQuote, and the hidden
     * book view is then sized SMALL.
     */
    var bookSize: BookListItem.Size? = BookListItem.Size.SMALL
    var editingAllowed = true
    var removingAllowed = true
    var showFooter = true

    /**
     * Turning this on clears editingAllowed and removingAllowed, and turning it off again does not
     * restore them.
     */
    var asFeedStory = false
        set(asFeedStory) {
            field = asFeedStory
            if (asFeedStory) {
                editingAllowed = false
                removingAllowed = false
            }
        }

    var showFull: Boolean
        get() = quoteView.showFull
        set(showFull) {
            quoteView.showFull = showFull
        }

    // Shows a "more quotes" button as the second child while the count is positive
    var moreQuotesCount: Int = 0
        set(value) {
            // A zero or negative count removes whatever view sits at index 1, if there is one.
            if (value <= 0) {
                if (childCount > 1) removeViewAt(1)
                return
            }
            // Reuses the view already at index 1, cast to Button, or inflates one without
            // attaching it and then appends it. For example, a value of 3 sets the text to the
            // plural string formatted with 3.
            val moreView = (getChildAt(1) ?: run {
                LayoutInflater.from(context).inflate(R.layout.view_more_quotes, this, false).also { moreView ->
                    addView(moreView)
                }
            }) as Button
            moreView.text = resources.getQuantityString(R.plurals.quote_more_quotes, value, value)
            moreView.setOnClickListener { onMoreClickListener?.invoke() }
        }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val view = inflate(context, R.layout.view_card_quote, this)
        root = view.findViewById(R.id.root)
        topHeaderView = view.findViewById(R.id.top_header_view)
        topHeaderDivider = view.findViewById(R.id.top_header_divider)
        headerView = view.findViewById(R.id.header_view)
        quoteView = view.findViewById(R.id.quote_view)
        bookView = view.findViewById(R.id.book_view)
        footerSeparator = view.findViewById(R.id.footer_separator)
        footerView = view.findViewById(R.id.footer_view)
    }

    private fun bindQuote(quote: Quote) {
        headerView.run {
            // In normal mode the header shows the creator, and a tap is tracked before it is
            // forwarded to quoteHeaderListener.
            if (!asFeedStory) {
                onUserClickListener = {
                    trackQuoteAuthor("user", "${quote.creator.id}")
                    quoteHeaderListener?.openUserProfile(quote.creator)
                }
                bind(quote.creator, quote.createdAt)
            } else {
                onDeeplinkClickListener = this@QuoteCardView.onDeeplinkClickListener
                // Throws NullPointerException if storyHeader was not set before quote.
                bind(this@QuoteCardView.storyHeader!!, true)
            }
            // An unsynced quote gets no report target, and the footer applies the same rule to
            // likes, comments and shares.
            reportable = if (!quote.isUnsynced) quote else null
            resource = quote
            openableInBook = quote
            mine = ProfileInfoManager.isMe(quote.creator)
            // Editing is also blocked while the quote is already being edited.
            canBeEdited = editingAllowed && !quote.isEditing
            canBeRemoved = removingAllowed
            controlType = "quote"
            menuListener = quoteHeaderListener
        }
        // The top header and its divider are shown only when storyTopHeader is non-null, in either
        // mode.
        storyTopHeader?.let {
            topHeaderView.run {
                onDeeplinkClickListener = this@QuoteCardView.onDeeplinkClickListener
                bind(it, false)
                topHeaderView.show()
                topHeaderDivider.show()
            }
        } ?: run {
            topHeaderView.hide()
            topHeaderDivider.hide()
        }
        quoteView.run{
            this.quote = quote
            setClickListener {
                trackQuoteText("quote", quote.uuid)
                onQuoteClickListener?.invoke(quote)
            }
            setSaveClickListener { onSaveClickListener?.invoke() }
            // A double tap on the quote text forces a like through the footer.
            setDoubleClickListener { footerView.forceLike() }
        }
        bookView.run {
            setVisible(bookSize != null)
            size = bookSize ?: BookListItem.Size.SMALL
            // Binds the book the quote was opened from when it exists, and otherwise the quote's
            // own book.
            bind(quote.openBook ?: quote.book)
        }
        footerSeparator.setVisible(bookSize != null)
        footerView.setVisible(showFooter)
        footerView.run {
            likable = if (!quote.isUnsynced) quote else null
            commentable = if (!quote.isUnsynced) quote else null
            shareable = if (!quote.isUnsynced) quote else null
            resource = quote
            controlType = "quote"
            setListeners(quoteShareListener, quoteLikeListener, quoteCommentListener, quoteMenuListener)
            // Only feed-story cards refresh the footer and switch it to the profile footer.
            if (asFeedStory) {
                refresh()
                showProfileFooter()
            }
        }
    }

    class ViewHolder(quoteCardView: QuoteCardView) : BaseViewHolder<QuoteCardView>(quoteCardView) {
        override fun recycle() {
            // Clears the book cover so that a recycled holder does not keep the previous image.
            view.bookView.cover.clear()
        }
    }
}
