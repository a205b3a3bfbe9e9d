/*
 * Shows a book cover with a header line and an optional description on a paywall, and picks the
 * header wording from the book's kind and from the mode that opened the paywall. The layout is
 * inflated in the constructor. Child views are looked up lazily on first use, so bind must run
 * after construction and on the UI thread.
 */
package com.lanvivan.app.views.paywall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.app.subscription.PaywallInfo.FromMode
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook

class BookPaywallHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * These lookups use no synchronization, which holds only while the view is touched from the
     * main thread alone.
     */
    private val cover: Cover by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.cover) as Cover }
    private val header: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.header) as TextView }
    private val description: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.description) as TextView }

    init {
        View.inflate(context, R.layout.partial_paywall_item_book, this)
    }

    private fun headerText(book: IBook) = when (book) {
        is Book, is Comicbook -> context.getString(R.string.paywall_resume_book)
        is Audiobook -> context.getString(R.string.paywall_resume_audiobook)
        else -> null
    }

    private fun descriptionText(book: IBook) = when (book) {
        is Book, is Comicbook -> context.getString(R.string.paywall_book_description)
        is Audiobook -> context.getString(R.string.paywall_audiobook_description)
        else -> null
    }

    fun bind(book: IBook, fromMode: FromMode, descriptionText: String?) {
        cover.bind(book)

        // Start-of-preview and badge modes put the book's description string into the header, and
        // end-of-preview modes put in the resume prompt. An IBook that is not a Book, Comicbook or
        // Audiobook yields null, and any other mode gives an empty header.
        header.text = when (fromMode) {
            FromMode.START_BOOK_PREVIEW,
            FromMode.START_AUDIOBOOK_PREVIEW,
            FromMode.START_COMICBOOK_PREVIEW,
            FromMode.BADGE,
            -> descriptionText(book)

            FromMode.END_OF_BOOK_PREVIEW,
            FromMode.END_OF_AUDIOBOOK_PREVIEW,
            FromMode.END_OF_COMICBOOK_PREVIEW,
            -> headerText(book)

            else -> ""
        }

        // A null description leaves the description view as it was, so the view is shown only when
        // text is given.
        if (descriptionText != null) {
            description.text = descriptionText
            description.show()
        }
    }

}
