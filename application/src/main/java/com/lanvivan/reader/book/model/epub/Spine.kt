/*
 * The book's reading order, given as a list of HTML points.
 */
package com.lanvivan.reader.book.model.epub

class Spine(
    val points: List<HtmlTocPoint>
)
