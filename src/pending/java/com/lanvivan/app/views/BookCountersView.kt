/*
 * Shows up to five counts for a book: episodes, readers, quotes, bookshelves and impressions. Taps
 * go to an optional listener, and all but the episodes tap run a tracking call first. Assigning
 * book rebinds every slot through the base observer and then shares the screen width out as each
 * slot's minimum caption width. The episodes slot is hidden when the book has no episode count.
 */
package com.lanvivan.app.views

import android.content.Context
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.common.android.getScreenWidth
import com.lanvivan.common.android.gone
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Book
import kotlinx.android.synthetic.main.counters_layout.view.counters_layout

class BookCountersView(context: Context) : BaseCountersView<Book>(context) {

    var book: Book? by PropertyObserver()

    private val episodesCounter = counters[0]
    private val readersCounter = counters[1]
    private val quotesCounter = counters[2]
    private val bookshelvesCounter = counters[3]
    private val impressionsCounter = counters[4]

    val defaultAnalyticsId: String?
        get() = book?.uuid

    // Splits the screen width between the visible counters; the episodes counter only counts for serials
    private fun updateCounterWidths() {
        // With five slots this gives 5 for a book of type "serial" and 4 for any other type or a
        // null book.
        val visibleCounters = if (book?.type == "serial") counters.size else counters.size - 1
        // The layout padding is removed before dividing, and integer division drops the remainder.
        // For example, 1080 px minus 32 px of padding divided by 4 gives 262.
        val width = (getScreenWidth(context) - counters_layout.paddingStart - counters_layout.paddingEnd) / visibleCounters
        // Every slot gets the same width, a hidden one included. setMinWidth still raises it to at
        // least counter_min_width.
        for (counter in counters) {
            counter.setMinWidth(width)
        }
    }

    override fun bindValue(value: Book) {
        // A null episodesCount hides the slot. Otherwise the count is converted with toInt and
        // given its plural caption.
        value.episodesCount?.let {
            episodesCounter.apply {
                setCounterQuantity(this, R.plurals.book_episodes_counter, it.toInt())
                show()
            }
        } ?: episodesCounter.gone()
        setCounterQuantity(readersCounter, R.plurals.book_readers_counter, value.readersCount)
        setCounterQuantity(quotesCounter, R.plurals.book_quotes_counter, value.quotesCount)
        setCounterQuantity(bookshelvesCounter, R.plurals.book_bookshelves_counter, value.bookshelvesCount)
        setCounterQuantity(impressionsCounter, R.plurals.book_impressions_counter, value.impressionsCount)

        // Runs after the counts are bound, so the divisor follows the book that was just assigned.
        updateCounterWidths()
    }

    @OnClick
    fun onReadersClick() {
        if (book!!.readersCount != 0) {
            trackBookReadersClick(this)
            listener?.onReadersClick()
        }
    }

    @OnClick
    fun onBookshelvesClick() {
        if (book!!.bookshelvesCount != 0) {
            trackBookBookshelvesClick(this)
            listener?.onBookshelvesClick()
        }
    }

    @OnClick
    fun onImpressionsClick() {
        if (book!!.impressionsCount != 0) {
            trackBookImpressionsClick(this)
            listener?.onImpressionsClick()
        }
    }

    @OnClick
    fun onQuotesClick() {
        if (book!!.quotesCount != 0) {
            trackBookQuotesClick(this)
            listener?.onQuotesClick()
        }
    }

    @OnClick
    fun onEpisodesClick() {
        // Unlike the other handlers, this one checks no count and makes no tracking call.
        listener?.onEpisodesClick()
    }

    var listener: BookCountersListener? = null

    interface BookCountersListener {
        fun onReadersClick()
        fun onImpressionsClick()
        fun onEpisodesClick()
        fun onBookshelvesClick()
        fun onQuotesClick()
    }

    companion object
}
