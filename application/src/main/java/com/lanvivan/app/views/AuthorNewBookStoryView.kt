package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import com.lanvivan.R
import com.lanvivan.domain.model.Book

/**
 * Feed story of an author's new book: the story header and the book with its share footer.
 */
class AuthorNewBookStoryView(context: Context, attributeSet: AttributeSet? = null) : BookStoryView(context, attributeSet) {

    override fun getLayoutId(): Int = R.layout.view_author_new_book_story

    /** Read when book is set, so assign it first. */
    var shareListener: CardFooterView.ShareListener? = null

    override var book: Book? = null
        set(value) {
            field = value
            if (value != null) {
                listItem.bind(value)
                findViewById<AuthorNewBookListItem>(R.id.listItem).footerView.setListener(shareListener)
            }
        }
}
