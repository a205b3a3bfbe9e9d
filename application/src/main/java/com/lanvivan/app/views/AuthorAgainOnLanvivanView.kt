/*
 * Story card that shows one book through its list item. Setting book binds the item and pushes the
 * current shareListener into that item's footer. Assign shareListener before book, because
 * changing it later is not forwarded by itself.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import com.lanvivan.domain.model.Book

class AuthorAgainOnLanvivanView(context: Context, attributeSet: AttributeSet? = null) : BookStoryView(context, attributeSet) {

    override fun getLayoutId(): Int = R.layout.view_author_again_on_lanvivan

    /**
     * Assigning null clears the stored book, but the list item keeps showing its previous binding.
     */
    override var book: Book? = null
        set(value) {
            field = value
            if (value != null) {
                listItem.bind(value)
                setListener(shareListener)
            }
        }

    fun setListener(listener: CardFooterView.ShareListener?) {
        (findViewById<AuthorAgainOnLanvivanListItem>(R.id.listItem).footerView).setListener(listener)
    }

    /**
     * Read only when a non-null book is set.
     */
    var shareListener: CardFooterView.ShareListener? = null
}
