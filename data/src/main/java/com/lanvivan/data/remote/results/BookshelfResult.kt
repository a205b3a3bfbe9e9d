/*
 * Wraps one optional bookshelf as a Result; when no bookshelf is given, it stays null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookshelfModel

data class BookshelfResult(val bookshelf: BookshelfModel? = null) : Result()
