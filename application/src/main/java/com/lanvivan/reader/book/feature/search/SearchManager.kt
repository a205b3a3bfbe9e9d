/*
 * Runs a case-insensitive literal text search over every item of an EPUB document and turns each
 * match into a SearchResult. search loads the table of contents and the item list together,
 * fetches each item's content in list order and passes it to searchInItem, which parses the HTML
 * with Jsoup. collectNodes flattens the body into a node list, and findSnippets joins its text
 * nodes into one string, matches the query and maps each match back to start and end text nodes.
 * expandSnippet cuts a context snippet around each match, and searchInItem builds and resolves a
 * CFI range and adds chapter title and progress.
 */
package com.lanvivan.reader.book.feature.search

import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Chapter
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.document.ItemStorage
import com.lanvivan.reader.book.model.document.ItemStorageRxCompat
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.utils.buildCfi
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.rxkotlin.zipWith
import kotlinx.coroutines.rx2.rxSingle
import org.jsoup.Jsoup
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor
import kotlin.math.roundToInt

/**
 * Search manager that understands the Epub document structure.
 * Performs full-text search across all document items/chapters and
 * returns results with navigable CFI positions.
 */
class SearchManager(private val document: Document) {

  private val epubSource: EpubSource = document.epubSource
  private val itemStorage: ItemStorage = document.itemStorage

  /**
   * Case-insensitive substring search across the whole document.
   * Returns a cold Flowable of [SearchResult] — results are emitted as they are found,
   * at most [MAX_RESULTS] of them.
   */
  fun search(queryStr: String): Flowable<SearchResult> {
    // Blank or empty queries complete at once with no results.
    if (queryStr.isBlank()) return Flowable.empty()

    // Escaping makes the query literal, so characters such as '.' or '(' in user input match
    // themselves.
    val query = Regex(
      pattern = Regex.escape(queryStr),
      options = setOf(RegexOption.IGNORE_CASE)
    )

    // concatMapSingle loads item contents one at a time in list order; take cancels upstream once
    // MAX_RESULTS results have been emitted.
    return document.resourceProvider
      .getTableOfContents()
      .zipWith(ItemStorageRxCompat.getItems(itemStorage))
      .flatMapPublisher { (chapters: List<Chapter>, items: List<Item>) ->
        Observable.fromIterable(items)
          .concatMapSingle { item -> rxSingle { itemStorage.getItemWithContent(item) } }
          .toFlowable(BackpressureStrategy.BUFFER)
          .flatMap { item -> searchInItem(item, chapters, query) }
      }
      .take(MAX_RESULTS)
  }

  /**
   * Searches a single [Item] for all occurrences of [query].
   * Returns a Flowable of [SearchResult] — each result is fully resolved
   * (CFI resolved synchronously) before being emitted.
   */
  private fun searchInItem(
    item: Item,
    chapters: List<Chapter>,
    query: Regex
  ): Flowable<SearchResult> {
    val jsoupDoc = Jsoup.parse(item.content)
    return Flowable.fromIterable(findSnippets(collectNodes(jsoupDoc), query))
      .map { snippet ->
        val startCfi = buildCfi(jsoupDoc, snippet.startNode, snippet.startOffset)
        // The end offset gets one added because findSnippets stores the index of the last matched
        // character, not the position after it.
        val endCfi = buildCfi(jsoupDoc, snippet.endNode, snippet.endOffset + 1)
        val cfi = "$startCfi,$endCfi"
        // blockingGet waits for each match's location to resolve on the thread running this map.
        val sectionCfi = epubSource.resolveLocation(item.id, cfi).blockingGet()

        // Items whose path matches no table-of-contents href fall back to an empty chapter.
        val chapter = chapters.firstOrNull { it.href == item.path }
          ?: Chapter.empty()

        SearchResult(
          chapter.title,
          snippet.snippet,
          sectionCfi,
          snippet.selectionRange,
          computeProgress(snippet, item)
        )
      }
  }

  /**
   * Nodes are added on tail, so children come before their parent; text nodes have no children, so
   * they stay in document order, which the offsets in findSnippets depend on.
   */
  private fun collectNodes(jsoupDoc: org.jsoup.nodes.Document): List<org.jsoup.nodes.Node> {
    val allNodes = mutableListOf<org.jsoup.nodes.Node>()
    jsoupDoc.body().traverse(object : NodeVisitor {
      override fun head(node: org.jsoup.nodes.Node, depth: Int) {
        // do nothing
      }

      override fun tail(node: org.jsoup.nodes.Node, depth: Int) {
        allNodes.add(node)
      }
    })
    return allNodes
  }

  /**
   * Computes reading progress percentage for a search result,
   * blending item range with position within the item text.
   */
  private fun computeProgress(snippet: SnippetWithNodes, item: Item): Int {
    // Example: item range 0.2..0.4 with a match at character 500 of 1000 gives 0.2 + 0.5 * 0.2 =
    // 0.3, returned as 30; coerceIn keeps a match at the very start at 1 or more.
    val itemProgress = item.range.start +
      (snippet.progressInText.toDouble() / snippet.itemText.length) *
      (item.range.endInclusive - item.range.start)
    return (itemProgress * 100).roundToInt().coerceIn(1, 100)
  }

  /**
   * Pairs a text node with the index where its text begins in the joined item text.
   */
  private data class DOMSnippetWithOffset(
    val textNode: TextNode,
    val offsetInItem: Int
  )

  private fun expandSnippet(
    matchRange: IntRange,
    currentTextSnippet: CharSequence
  ): Pair<String, IntRange> {
    /**
     * Example: a match at 10..14 in a 200-character text gives snippetStart 0 and snippetEnd 64,
     * so no left "..." and a right "...".
     */
    val snippetStart = 0.coerceAtLeast(matchRange.first - CONTEXT_WINDOW)
    val snippetEnd = (currentTextSnippet.length - 1).coerceAtMost(matchRange.last + CONTEXT_WINDOW)

    val leftPadding = if (snippetStart == 0) "" else "..."
    val rightPadding = if (snippetEnd == currentTextSnippet.length - 1) "" else "..."

    var actualStart = snippetStart
    /**
     * Both trims skip leading and trailing whitespace but never cut past the match itself.
     */
    while (actualStart < matchRange.first && currentTextSnippet[actualStart].isWhitespace()) {
      actualStart++
    }
    var actualEnd = snippetEnd
    while (actualEnd > matchRange.last && currentTextSnippet[actualEnd].isWhitespace()) {
      actualEnd--
    }
    val snippet = leftPadding + currentTextSnippet.substring(actualStart..actualEnd) + rightPadding
    /**
     * Shifts the match into snippet coordinates; in the example above actualStart is 0, so the
     * range stays 10..14.
     */
    val selectionRange = (matchRange.first - actualStart + leftPadding.length)..
      (matchRange.last - actualStart + leftPadding.length)
    return snippet to selectionRange
  }

  private fun findSnippets(nodes: List<Node>, query: Regex): List<SnippetWithNodes> {
    val currentTextSnippet: StringBuilder = StringBuilder()
    val domSnippetWithOffsets = nodes.filterIsInstance<TextNode>().fold(
      mutableListOf<DOMSnippetWithOffset>(),
      { acc, node ->
        val offsetInItem = currentTextSnippet.length
        currentTextSnippet.append(node.wholeText)
        acc += DOMSnippetWithOffset(node, offsetInItem)
        acc
      }
    )

    val ranges = query
      .findAll(currentTextSnippet.toString())
      .map { it.range }
      .toList()

    val snippetsWithNodes: MutableList<SnippetWithNodes> = mutableListOf()
    for (range in ranges) {
      // The last node starting at or before an index is the node holding it; a match that crosses
      // nodes gets different start and end nodes.
      val startInTextNode = domSnippetWithOffsets
        .last { it.offsetInItem <= range.first }

      val endInTextNode = domSnippetWithOffsets
        .last { it.offsetInItem <= range.last }


      val (snippet, selectionRange) = expandSnippet(range, currentTextSnippet)

      snippetsWithNodes += SnippetWithNodes(
        startNode = startInTextNode.textNode,
        startOffset = range.first - startInTextNode.offsetInItem,
        endNode = endInTextNode.textNode,
        endOffset = range.last - endInTextNode.offsetInItem,
        snippet = snippet,
        selectionRange = selectionRange,
        progressInText = range.first,
        itemText = currentTextSnippet.toString()
      )
    }
    return snippetsWithNodes
  }

  companion object {
    private const val MAX_RESULTS = 1000L
    private const val CONTEXT_WINDOW = 50 // characters before and after the match
  }
}
