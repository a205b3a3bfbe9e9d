/*
 * Maps local book-with-card rows to domain books in order, with no paging and no skipping.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.dao.BookDao.BookWithCard
import com.lanvivan.data.mapper.toBook
import com.lanvivan.domain.model.Book

internal object LocalBooksByUuidsMapper : (List<BookWithCard>) -> List<Book> {
    override fun invoke(list: List<BookWithCard>): List<Book> {
        return list.map { it.book.toBook(it.card) }
    }
}
