/*
 * Groups the font size, line height and font family used for text.
 */
package com.lanvivan.reader.book.ui

import com.lanvivan.reader.book.BookReaderSettings

data class Typography(
        val fontSize: Int,
        val lineHeight: Int,
        val typeface: BookReaderSettings.FontFamily
)
