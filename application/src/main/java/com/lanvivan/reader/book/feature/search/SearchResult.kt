package com.lanvivan.reader.book.feature.search

/**
 * A single search result containing chapter context, a text snippet,
 * an EPUB CFI for navigation, and a selection range within the snippet for highlighting.
 */
data class SearchResult(
  val chapterTitle: String,
  val textSnippet: String,
  val cfi: String,
  val range: IntRange,
  val progress: Int,
)
