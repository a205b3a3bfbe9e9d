/*
 * Wraps a footnote's text content as a value with data-class equality.
 */
package com.lanvivan.reader.book.ui.model

data class Footnote(val content: String)
