package com.lanvivan.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.lanvivan.R
import com.lanvivan.common.android.MoreClickableSpan
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ICard

/**
 * Texts about books that lists, cards and shared messages show.
 */
object BookUtils {
    private const val CROPPED_TITLE_LENGTH = 40

    /**
     * The authors' names joined by commas. With a limit, the names past it are left out and
     * andOthers follows the shown ones.
     */
    fun getAuthorsString(authors: List<Author>, andOthers: String? = null, maxCount: Int = Int.MAX_VALUE): String {
        val shown = authors.take(maxCount).joinToString(", ") { it.name }
        return if (authors.size > maxCount && andOthers != null) "$shown $andOthers" else shown
    }

    /**
     * A title longer than the message has room for ends with an ellipsis.
     */
    fun getTitleCropped(title: String): String =
        if (title.length > CROPPED_TITLE_LENGTH) title.take(CROPPED_TITLE_LENGTH - 1).trimEnd() + "…" else title

    /**
     * The authors' names joined by commas, each a link to its author when onAuthorClick is given.
     * With a limit, the names past it are left out and "and others" follows the shown ones.
     */
    fun setAuthorSpannable(
        context: Context,
        authors: List<Author>,
        underline: Boolean = false,
        maxAuthors: Int = Int.MAX_VALUE,
        onAuthorClick: ((Author) -> Unit)? = null
    ): Spannable {
        val text = SpannableStringBuilder()
        authors.take(maxAuthors).forEach { author ->
            if (text.isNotEmpty()) text.append(", ")
            val start = text.length
            text.append(author.name)
            onAuthorClick?.let {
                text.setSpan(MoreClickableSpan(underline) { it(author) }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (authors.size > maxAuthors) text.append(' ').append(context.getString(R.string.and_others))
        return text
    }

    /**
     * The state of the book's library card: the read percent while it is read, finished or saved
     * for later; null when the book has no card.
     */
    fun getCardMetaString(context: Context, book: IBook): String? {
        val card = book.card?.takeIf { book.hasValidCard() } ?: return null
        return when (card.state) {
            ICard.State.IN_PROGRESS -> card.progressPercent?.let { context.getString(R.string.reader_progress_percentage, it) }
            ICard.State.FINISHED -> context.getString(R.string.navigation_finished_title)
            ICard.State.PENDING -> context.getString(R.string.books_pending_title)
            null -> null
        }
    }

    /** The card's own subtitle, shown before its state. */
    fun getCardMetaPrefixString(book: IBook?): String? = book?.card?.subtitle
}
