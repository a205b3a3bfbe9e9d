/*
 * Card list item for an author's new book. It shows the HTML annotation as trimmed description
 * text and makes the footer shareable before delegating to the base bind. It also changes two base
 * behaviors: labels and counters are never updated, and the cover is bound at the largest size,
 * fitted to width.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook

class AuthorNewBookListItem(context: Context, attrs: AttributeSet?)
    : AuthorCardBookListItem(context, attrs, R.layout.author_new_book_list_item) {

    //<editor-fold desc="Views">

    val footerView: AuthorStoryFooterView by lazy(LazyThreadSafetyMode.NONE) { findViewById<AuthorStoryFooterView>(R.id.footer_view) }

    private val itemDescription: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.item_description) }

    //</editor-fold>

    //<editor-fold desc="Bind">

    private fun bindDescription(book: IBook) {
        itemDescription.text = book.annotation?.let {
            // A null annotation clears the text; the parsed HTML is trimmed of edge whitespace.
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
        }
    }

    //</editor-fold>

    //<editor-fold desc="Overrides">

    override fun bind(book: IBook): BookListItem {
        bindDescription(book)
        // This cast requires a Book; other IBook types throw ClassCastException.
        footerView.setShareable(book as Book)
        return super.bind(book)
    }

    /**
     * These empty overrides keep labels and counters from being drawn on this card.
     */
    override fun updateLabels(book: IBook) {}

    override fun updateCounters(book: IBook) {}

    override fun setCoverSize(book: IBook) {
        cover.bind(book, Cover.AdjustType.WIDTH, Cover.CoverSize.GIGANTIC)
    }

    //</editor-fold>

}
