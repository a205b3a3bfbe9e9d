/*
 * Wraps an optional BookModel as a Result; book defaults to null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookModel

data class BookResult(
        val book: BookModel? = null
) : Result()
