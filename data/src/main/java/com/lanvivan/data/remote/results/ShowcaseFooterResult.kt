/*
 * Holds an optional footer title and an optional bookshelf list, both defaulting to null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookshelfModel

data class ShowcaseFooterResult(
    val title: String? = null,
    val bookshelves: List<BookshelfModel>? = null
) : Result()
