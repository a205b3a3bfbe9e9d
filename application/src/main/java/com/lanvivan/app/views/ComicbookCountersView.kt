/*
 * Shows a comic book's readers, bookshelves and impressions counts in the first three counter
 * slots and passes taps on them to an optional listener. Assigning comicbook rebinds all three
 * through the base observer. Each click handler ignores taps on a counter whose count is zero, and
 * none of them makes a tracking call.
 */
package com.lanvivan.app.views

import android.content.Context
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.domain.model.Comicbook

class ComicbookCountersView(context: Context) : BaseCountersView<Comicbook>(context) {

    private val readersCounter = counters[0]
    private val bookshelvesCounter = counters[1]
    private val impressionsCounter = counters[2]

    var comicbook: Comicbook? by PropertyObserver()

    override fun bindValue(value: Comicbook) {
        setCounterQuantity(readersCounter, R.plurals.book_readers_counter, value.readersCount)
        setCounterQuantity(bookshelvesCounter, R.plurals.book_bookshelves_counter, value.bookshelvesCount)
        setCounterQuantity(impressionsCounter, R.plurals.book_impressions_counter, value.impressionsCount)
    }

    var listener: ComicbookCountersListener? = null

    @OnClick
    fun onReadersClick() {
        // The comicbook must be assigned before any tap, because it is read with !!; the same
        // holds for the other two handlers.
        if (comicbook!!.readersCount != 0) {
            listener?.onReadersClick()
        }
    }

    @OnClick
    fun onShelvesClick() {
        if (comicbook!!.bookshelvesCount != 0) {
            listener?.onShelvesClick()
        }
    }

    @OnClick
    fun onImpressionsClick() {
        if (comicbook!!.impressionsCount != 0) {
            listener?.onImpressionsClick()
        }
    }

    /**
     * Called only for non-zero counters. The method order here differs from the slot order, which
     * is readers, bookshelves, impressions.
     */
    interface ComicbookCountersListener {
        fun onReadersClick()
        fun onImpressionsClick()
        fun onShelvesClick()
    }

    companion object
}
