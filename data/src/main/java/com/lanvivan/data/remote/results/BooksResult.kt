/*
 * Wraps a nullable BookModel list; null and an empty list differ.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookModel

data class BooksResult(
        val books: List<BookModel>? = null
) : Result()
