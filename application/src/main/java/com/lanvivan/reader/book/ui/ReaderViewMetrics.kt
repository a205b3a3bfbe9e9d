/*
 * Page size, top offset, scroll offsets and screen location of the reader view.
 */
package com.lanvivan.reader.book.ui

interface ReaderViewMetrics {
    val top: Int
    val pageWidth: Int
    val pageHeight: Int
    val scrollX: Int
    val scrollY: Int
    val screenLocationX: Int
    val screenLocationY: Int
}
