/*
 * Declares analytics events for books added to or removed from bookshelves and for deleted
 * bookshelves.
 */
package com.lanvivan.domain.utils.analytics

import com.lanvivan.domain.model.IBook

interface Analytics {

    fun trackBookAddedToBookshelf(book: IBook, isAutoAdded: Boolean)

    fun trackBookRemovedFromBookshelf(book: IBook, bookshelfUuid: String)

    fun trackBookshelfDeleted(bookshelfUuid: String)
}
