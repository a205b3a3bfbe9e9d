/*
 * Returns the page-numeration directory that the repository reports for a book uuid, unchanged.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.domain.repository.BookRepository
import java.io.File
import javax.inject.Inject

class PageNumerationFilesUsecase @Inject constructor(private val repository: BookRepository) {
    fun pageNumerationFiles(bookUuid: String): File = repository.getPageNumerationDirectory(bookUuid)
}
