/*
 * Builds a domain Book from a local row by converting its stored book with its card.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.dao.BookDao
import com.lanvivan.data.mapper.toBook
import com.lanvivan.domain.model.Book

internal object LocalBookMapper : (BookDao.BookWithCard) -> Book {
    override fun invoke(item: BookDao.BookWithCard): Book {
        return item.book.toBook(item.card)
    }
}
