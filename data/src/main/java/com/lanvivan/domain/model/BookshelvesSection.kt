/*
 * Adds a list of bookshelves, which may hold nulls, to a Section.
 */
package com.lanvivan.domain.model

class BookshelvesSection constructor(
    uuid: String,
    title: String?,
    allUrl: String?,
    tag: String?,
    val bookshelves: List<Bookshelf?>,
) : Section(uuid, title, allUrl, tag)
