/*
 * Wraps an optional BookshelfPostModel as a Result, defaulting to null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookshelfPostModel

data class BookshelfPostResult(val post: BookshelfPostModel? = null) : Result()
