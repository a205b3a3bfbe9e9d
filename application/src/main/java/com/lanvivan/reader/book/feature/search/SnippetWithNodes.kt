/*
 * Carries one match's text nodes and offsets, display snippet, highlight range and text position.
 */
package com.lanvivan.reader.book.feature.search

import org.jsoup.nodes.TextNode

internal data class SnippetWithNodes(
  val startNode: TextNode,
  val startOffset: Int,
  val endNode: TextNode,
  val endOffset: Int,
  val snippet: String,
  val selectionRange: IntRange,
  val progressInText: Int,
  val itemText: String,
)
