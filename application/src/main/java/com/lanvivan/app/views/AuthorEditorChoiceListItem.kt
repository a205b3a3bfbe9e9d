/*
 * Card list item that shows a book's HTML annotation as plain description text and makes its
 * footer shareable before the base class binds the rest.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook

class AuthorEditorChoiceListItem(context: Context, attrs: AttributeSet?)
    : AuthorCardBookListItem(context, attrs, R.layout.author_editor_choice_list_item) {

    //<editor-fold desc="Views">

    val footerView: AuthorStoryFooterView by lazy(LazyThreadSafetyMode.NONE) { findViewById<AuthorStoryFooterView>(R.id.footer_view) }

    private val itemDescription: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.item_description) }

    //</editor-fold>

    //<editor-fold desc="Bind">

    private fun bindDescription(book: IBook) {
        // A null annotation clears the text. Trimming strips the whitespace that HTML paragraph
        // conversion leaves at the edges.
        itemDescription.text = book.annotation?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
        }
    }

    //</editor-fold>

    //<editor-fold desc="Overrides">

    override fun bind(book: IBook): BookListItem {
        bindDescription(book)
        // This cast requires a Book instance; any other IBook implementation throws
        // ClassCastException here.
        footerView.setShareable(book as Book)
        return super.bind(book)
    }

    //</editor-fold>

}
