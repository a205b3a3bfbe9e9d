package com.lanvivan.utils.sharing

import com.lanvivan.domain.model.Book

/**
 * Uses the book id as the uuid.
 */
abstract class SharableBookObject(book: Book, link: String) : SharableObject(book.id, link)
