/*
 * Wraps an optional list of bookshelves as a Result, defaulting to null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookshelfModel

data class BookshelvesResult(val bookshelves: List<BookshelfModel>? = null) : Result()
