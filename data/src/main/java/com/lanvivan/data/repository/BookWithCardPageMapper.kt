/*
 * Maps local book-with-card rows to domain books, pairing each book with its card. It always
 * passes false to toPagedList, whatever the list size.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.dao.BookDao.BookWithCard
import com.lanvivan.data.mapper.toBook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

internal object BookWithCardPageMapper : (List<BookWithCard>) -> PagedList<Book> {
    override fun invoke(list: List<BookWithCard>): PagedList<Book> {
        return list.map { it.book.toBook(it.card) }.toPagedList(false)
    }
}
