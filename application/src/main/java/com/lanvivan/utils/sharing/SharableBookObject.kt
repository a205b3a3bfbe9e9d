package com.lanvivan.utils.sharing

import com.lanvivan.domain.model.Book

/**
 * Shares the book under its uuid.
 */
abstract class SharableBookObject(book: Book, link: String) : SharableObject(book.uuid, link)
