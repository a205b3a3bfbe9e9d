/*
 * Builds short Spannable counter strips for books, audiobooks, comicbooks, authors, series and
 * user profiles, where each counter is an icon glyph drawn in a typeface followed by a formatted
 * number. Public entry points take an IBook, Author, Series, UserProfile or bare count. IBook
 * values are dispatched by runtime type to private overloads, and each overload feeds one
 * SpannableStringBuilder through appendCounter in a fixed order. Most counters are skipped when
 * their value is not positive, so an entity with no activity yields an empty Spannable. No state
 * is shared between calls, and the 'metalist' typeface is fetched from FontsManager on each call
 * that is not given one.
 */
package com.lanvivan.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.lanvivan.common.android.FontsManager
import com.lanvivan.common.android.appendIconWithTypeface
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.UserProfile

/**
 * Counters are these simple strings
 *
 *   __icon__ &nbsp; __number__ __  __
 *
 * for example
 *
 *   👤 456  📖 341
 *
 * where 👤 - 'metalist' font icon for people, 📖 - font icon for book
 */
object CountersFormatterUtils {
    /**
     * Separates the icon from its number without letting a line wrap fall between them.
     */
    private const val THIN_NON_BREAKING_SPACE = "\u202f"
    /**
     * Appended after every counter, including the last, so consecutive counters are spaced apart
     * and any non-empty result ends with these two spaces.
     */
    private const val DOUBLE_SPACE = "  "

    /**
     * Font for icons - `tf`, 'metalist' by default
     */
    fun getReadersCounter(context: Context, book: IBook, tf: Typeface = FontsManager.getTypeface(context, "metalist")): Spannable {
        // There is no else branch, so these three branches must cover every IBook subtype for the
        // when to compile as an expression; smart casts route each case to the matching private
        // getReadersString overload.
        return when (book) {
            is Audiobook -> {
                getReadersString(context, book, tf)
            }
            is Book -> {
                getReadersString(context, book, tf)
            }
            is Comicbook -> {
                getReadersString(context, book, tf)
            }
        }
    }

    /**
     * Always appends the readers counter, even when readersCount is zero, whereas the
     * getCountersString overloads skip non-positive values.
     */
    private fun getReadersString(context: Context, book: Book, tf: Typeface): Spannable {
        return SpannableStringBuilder().apply {
            appendCounter(
                context.getString(R.string.metalist_readers),
                tf,
                book.readersCount
            )
        }
    }

    fun getCountersString(context: Context, author: Author): Spannable {
        return SpannableStringBuilder().apply {
            // An author whose worksCount is zero or negative yields an empty Spannable.
            if (author.worksCount > 0) {
                appendCounter(
                    context.getString(R.string.metalist_books),
                    FontsManager.getTypeface(context, "metalist"),
                    author.worksCount
                )
            }
        }
    }

    /**
     * Shows listenersCount under the readers icon, so audiobooks report listeners where the other
     * book types report readers.
     */
    private fun getReadersString(context: Context, audiobook: Audiobook, tf: Typeface): Spannable {
        return SpannableStringBuilder().apply {
            appendCounter(
                context.getString(R.string.metalist_readers),
                tf,
                audiobook.listenersCount
            )
        }
    }

    /**
     * Works like the Author overload but takes a plain count: 0 gives an empty Spannable, and 12
     * gives the books icon followed by the formatted 12.
     */
    fun getCountersString(context: Context, bookCount: Int): Spannable {
        return SpannableStringBuilder().apply {
                if (bookCount > 0) {
                    appendCounter(
                        context.getString(R.string.metalist_books),
                        FontsManager.getTypeface(context, "metalist"),
                        bookCount
                    )
                }
            }
    }

    /**
     * Returns the concrete SpannableStringBuilder, which still fits the Spannable result type that
     * getReadersCounter declares.
     */
    private fun getReadersString(context: Context, comicbook: Comicbook, tf: Typeface): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            appendCounter(
                context.getString(R.string.metalist_readers),
                tf,
                comicbook.readersCount
            )
        }
    }

    /**
     * works for [Book]s, [Audiobook]s & [Comicbook]s
     *
     * font for icons - "metalist"
     */
    fun getCountersString(context: Context, book: IBook): Spannable {
        // Each branch smart-casts book, so the call resolves at compile time to the private Book,
        // Audiobook or Comicbook overload; with the static type IBook it would resolve back to
        // this overload.
        return when (book) {
            is Book -> {
                getCountersString(context, book)
            }
            is Audiobook -> {
                getCountersString(context, book)
            }
            is Comicbook -> {
                getCountersString(context, book)
            }
        }
    }

    /**
     * font for icons - "metalist"
     */
    private fun getCountersString(context: Context, book: Book): Spannable {
        val builder = SpannableStringBuilder()

        // Fetched once and reused for every counter of this book.
        val tf = FontsManager.getTypeface(context, "metalist")

        // Counters appear in the order readers, quotes, impressions, bookshelves, and each is
        // skipped when not positive, so a book with readersCount 5, bookshelvesCount 2 and zero
        // for the rest gets exactly two counters.
        if (book.readersCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_readers),
                tf,
                book.readersCount
            )
        }

        if (book.quotesCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_quotation),
                tf,
                book.quotesCount
            )
        }

        if (book.impressionsCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_bookmarks),
                tf,
                book.impressionsCount
            )
        }

        if (book.bookshelvesCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_bookcase),
                tf,
                book.bookshelvesCount
            )
        }
        return builder
    }

    /**
     * font for icons - "metalist"
     */
    private fun getCountersString(context: Context, audiobook: Audiobook): Spannable {
        val builder = SpannableStringBuilder()

        val tf = FontsManager.getTypeface(context, "metalist")

        // Audiobooks have no quotes counter: only listeners, impressions and bookshelves are
        // considered, each only when positive.
        if (audiobook.listenersCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_readers),
                tf,
                audiobook.listenersCount
            )
        }

        if (audiobook.impressionsCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_bookmarks),
                tf,
                audiobook.impressionsCount
            )
        }

        if (audiobook.bookshelvesCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_bookcase),
                tf,
                audiobook.bookshelvesCount
            )
        }

        return builder
    }

    /**
     * font for icons - "metalist"
     */
    private fun getCountersString(context: Context, comicbook: Comicbook): Spannable {
        val builder = SpannableStringBuilder()

        val tf = FontsManager.getTypeface(context, "metalist")

        getReadersCounter(context, comicbook, tf)

        if (comicbook.readersCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_readers),
                tf,
                comicbook.readersCount
            )
        }

        // The second comicbook counter is pagesCount, drawn with the bookmarks glyph.
        if (comicbook.pagesCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_bookmarks),
                tf,
                comicbook.pagesCount
            )
        }

        if (comicbook.bookshelvesCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_bookcase),
                tf,
                comicbook.bookshelvesCount
            )
        }

        return builder
    }

    fun getCountersString(context: Context, series: Series): Spannable {
        val builder = SpannableStringBuilder()

        val tf = FontsManager.getTypeface(context, "metalist")

        // Unlike the other overloads, both series counters are appended unconditionally, so a
        // series with 0 parts and 0 followers still shows two icons with their formatted zero
        // counts.
        builder.appendCounter(
            context.getString(R.string.metalist_books),
            tf,
            series.partsCount
        )

        builder.appendCounter(
            context.getString(R.string.metalist_readers),
            tf,
            series.followersCount
        )

        return builder
    }

    fun getCountersString(context: Context, user: UserProfile): Spannable {
        val builder = SpannableStringBuilder()

        val tf = FontsManager.getTypeface(context, "metalist")

        if (user.counters.followersCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_readers),
                tf,
                user.counters.followersCount
            )
        }

        // libraryCardsCount is always appended, while followers and bookshelves are skipped when
        // not positive, so an all-zero profile still shows one books counter.
        builder.appendCounter(
            context.getString(R.string.metalist_books),
            tf,
            user.counters.libraryCardsCount
        )

        if (user.counters.bookshelvesCount > 0) {
            builder.appendCounter(
                context.getString(R.string.metalist_bookcase),
                tf,
                user.counters.bookshelvesCount
            )
        }

        return builder
    }

    /**
     * Appends one counter: the icon glyph in tf, a thin non-breaking space, the count formatted by
     * Formatters.formatLargeNumber and two trailing spaces. Every counter in this object is
     * produced here.
     */
    private fun SpannableStringBuilder.appendCounter(
        icon: String,
        tf: Typeface,
        counter: Int
    ) {
        appendIconWithTypeface(icon, tf)

        append(THIN_NON_BREAKING_SPACE)

        append(Formatters.formatLargeNumber(counter))

        append(DOUBLE_SPACE)
    }
}
