/*
 * Wraps an optional list of bookshelf posts as a Result, defaulting to null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookshelfPostModel

data class BookshelfPostsResult(val posts: List<BookshelfPostModel>? = null) : Result()
