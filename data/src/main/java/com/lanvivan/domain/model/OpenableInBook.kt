package com.lanvivan.domain.model

/**
 * Interface for resource which can be opened in book reader.
 */
interface OpenableInBook {
    /**
     * Both may be null, so callers must handle a resource without a book.
     */
    val book: Book?
    val openBook: Book?
}
