/*
 * Groups a topic's subtopics with its content lists; isEmpty checks only the four content lists,
 * so a topic with only subtopics counts as empty.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class CommonTopic(
    val topicUuid: String,
    val subtopics: List<ShowcaseNavigation> = emptyList(),
    val audiobooks: List<Any>,
    val books: List<Any>,
    val bookshelves: List<Any>,
    val comicbooks: List<Any>,
) : Serializable {

    fun isEmpty(): Boolean {
        return books.isEmpty() && audiobooks.isEmpty() && comicbooks.isEmpty() && bookshelves.isEmpty()
    }
}
