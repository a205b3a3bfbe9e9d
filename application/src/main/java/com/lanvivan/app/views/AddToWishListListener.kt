package com.lanvivan.app.views

import com.lanvivan.domain.model.Book

/**
 * Defines logic controller interface for item which have add to wish list button
 */
interface AddToWishListListener {

    /**
     * Invoked when user click on add to wish list button in item
     */
    fun onAddToWishList(book: Book)

}
