/*
 * Narrows the generic section to Book, passing metadata up and storing the books list here.
 */
package com.lanvivan.domain.model

class BooksSection(
    uuid: String,
    title: String?,
    allUrl: String?,
    tag: String?,
    books: List<Book>
) : IBooksSection<Book>(
    uuid, title, allUrl, tag
) {
    override val books: List<Book> = books
}
