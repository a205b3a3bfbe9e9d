/*
 * Converts one remote book model into a domain Book, unwrapping the mapper's result with orThrow
 * so a non-null Book is returned.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.modelToBook
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.Book

internal object RemoteBookMapper : (BookModel) -> Book {
    override fun invoke(model: BookModel): Book {
        return modelToBook(model).orThrow()
    }
}
