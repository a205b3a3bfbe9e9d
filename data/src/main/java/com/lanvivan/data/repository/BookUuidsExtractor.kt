/*
 * Maps local book-with-card rows to their book uuids, keeping order.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.dao.BookDao.BookWithCard

internal object BookUuidsExtractor : (List<BookWithCard>) -> List<String> {
    override fun invoke(books: List<BookWithCard>): List<String> = books.map( { it.book.uuid })
}
