/*
 * Exception whose message is supplied by the caller and overrides Throwable.message.
 */
package com.lanvivan.reader.book

class BookReaderNotInitialized(override val message: String) : Exception()
