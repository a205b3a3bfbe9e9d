/*
 * Declares an IllegalStateException subtype, so handlers for IllegalStateException also catch it.
 */
package com.lanvivan.reader.book.utils

internal class NotInitializedException(message: String? = null) : IllegalStateException(message)
