package com.lanvivan.app.views

import android.widget.FrameLayout

import com.lanvivan.R
import com.lanvivan.common.android.setViewOnClick
import com.lanvivan.domain.model.IBook

@Deprecated("Remove after books series release")
class ComicbookActionsView protected constructor() : FrameLayout(null) {

    var book: IBook? = null
        set(value) {
            // The same book is ignored so the click handler isn't rebound.
            if (value == field) return

            field = value
            bindBook(value)
        }

    var onAddImpressionClickListener: ((IBook) -> Unit)? = null

    private fun bindBook(book: IBook?) {
        if (book == null) return

        // The listener is read at click time, so it may be assigned after the book.
        setViewOnClick(R.id.add_impression) { onAddImpressionClickListener?.invoke(book) }
    }
}
