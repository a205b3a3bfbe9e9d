/*
 * Book list item for author cards. After the base bind, it decides how the add control looks and
 * acts, based on whether the book is published and whether it is in the wishlist.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook

open class AuthorCardBookListItem(context: Context, attrs: AttributeSet?, layoutResId: Int) : BookListItem(context, attrs, layoutResId) {

    private fun updateAddItemView() {
        val book = book
        if (book != null) {
            // Throws ClassCastException for any IBook that is not a Book.
            book as Book
            // If the book is unpublished and not wishlisted, show NOTIFY_ME and pass the book to
            // onAddToWishListListener on click. If unpublished and wishlisted, hide the control.
            // If published, restore the base click listeners and show it. makeInvisible keeps the
            // layout space.
            if (!book.isPublished) {
                if (!book.isInWishlist) {
                    addItemView.state = AddItemView.State.NOTIFY_ME
                    addItemView.setOnClickListener { onNotifyMeClicked(this@AuthorCardBookListItem, book, it) }
                    addItemView.show()
                } else {
                    addItemView.makeInvisible()
                }
            } else {
                super.setupClickListeners()
                addItemView.show()
            }
        } else {
            addItemView.makeInvisible()
        }
    }

    private fun onNotifyMeClicked(item: AuthorCardBookListItem, userBook: Book, view: View) {
        item.onAddToWishListListener?.onAddToWishList(userBook)
    }

    override fun bind(book: IBook): BookListItem {
        // Runs once super.bind has returned, and the same item is returned to the caller.
        return super.bind(book).also { updateAddItemView() }
    }
}
