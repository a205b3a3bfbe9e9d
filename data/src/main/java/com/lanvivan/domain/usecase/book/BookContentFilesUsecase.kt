/*
 * Receives a book repository by injection; its body declares no members.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.domain.repository.BookRepository
import javax.inject.Inject

class BookContentFilesUsecase @Inject constructor(
    private val repository: BookRepository
) {

}
