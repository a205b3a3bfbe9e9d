/*
 * Groups four model lists (audiobooks, books, comicbooks and bookshelves) into one immutable
 * value.
 */
package com.lanvivan.data.remote.model

data class TopicCommonResources(
		val audiobooks: List<AudiobookModel>,
		val books: List<BookModel>,
		val comicbooks: List<ComicbookModel>,
		val bookshelves: List<BookshelfModel>
)
