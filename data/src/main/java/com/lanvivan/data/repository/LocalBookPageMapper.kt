/*
 * Maps every local book-with-card row to a domain Book, keeping order, and wraps them in a
 * PagedList.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.dao.BookDao
import com.lanvivan.data.mapper.toBook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

internal object LocalBookPageMapper : (List<BookDao.BookWithCard>) -> PagedList<Book> {
    override fun invoke(list: List<BookDao.BookWithCard>): PagedList<Book> {
        val books = list.map { bookWithCard -> bookWithCard.book.toBook(bookWithCard.card) }
        // False is passed whatever the list size, unlike the remote mappers, which compare against
        // a limit.
        return books.toPagedList(false)
    }
}
