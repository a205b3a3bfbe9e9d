/*
 * A book list item whose bind also hands the same book to the author story footer in its layout,
 * so the footer can be made shareable for that book.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import kotlin.LazyThreadSafetyMode

class AuthorAgainOnLanvivanListItem(context: Context, attrs: AttributeSet?) : AuthorCardBookListItem(context, attrs, R.layout.view_author_again_on_lanvivan_list_item) {

    /**
     * Looked up once on first access and then cached. The NONE mode skips locking, so this assumes
     * access from a single thread, as with normal view code.
     */
    val footerView: AuthorStoryFooterView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.authorStoryFooterView) as AuthorStoryFooterView }

    override fun bind(book: IBook): BookListItem {
        // The cast throws ClassCastException for any IBook that is not a Book. The footer is set
        // up before the base bind runs.
        footerView.setShareable(book as Book)
        return super.bind(book)
    }
}
