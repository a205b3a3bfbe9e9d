/*
 * Builds an action from an item's title and a URL derived from its type and uuid, then passes it
 * to the object returned by f_2.b(). The action goes through c at start and through a at end. Each
 * public method first logs the item's uuid at VERBOSE. Every call fetches its own object and
 * builds its own action.
 */
package com.lanvivan.utils

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Publication
import dd.f_2
import ed.a_2

class AppIndexManager {

    /**
     * For a Publication that is not a Book, Comicbook or Audiobook, getUrl throws
     * IllegalArgumentException after the log line is written.
     */
    fun startIndexBook(book: Publication) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "startIndexBook(): uuid = ${book.uuid}", null)
        }
        val client = f_2.b()
        val action = a_2.a(book.title, getUrl(book))
        client.c(action)
    }

    /**
     * Same as startIndexBook except that the action is passed to a instead of c; a given book
     * yields the same title and URL in both.
     */
    fun endIndexBook(book: Publication) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "endIndexBook(): uuid = ${book.uuid}", null)
        }
        val client = f_2.b()
        val action = a_2.a(book.title, getUrl(book))
        client.a(action)
    }

    /**
     * Bookshelves always use the one bookshelf template, so this and endIndexBookshelf never throw
     * from getUrl.
     */
    fun startIndexBookshelf(bookshelf: Bookshelf) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "startIndexBookshelf(): uuid = ${bookshelf.uuid}", null)
        }
        val client = f_2.b()
        val action = a_2.a(bookshelf.title, getUrl(bookshelf))
        client.c(action)
    }

    fun endIndexBookshelf(bookshelf: Bookshelf) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "endIndexBookshelf(): uuid = ${bookshelf.uuid}", null)
        }
        val client = f_2.b()
        val action = a_2.a(bookshelf.title, getUrl(bookshelf))
        client.a(action)
    }

    companion object {
        private const val TAG = "AppIndexManager"

        private const val BOOK_URL = "https://reader.example/books/%s"
        private const val SERIAL_URL = "https://reader.example/serials/%s"
        private const val COMICBOOK_URL = "https://reader.example/comicbooks/%s"
        private const val AUDIOBOOK_URL = "https://reader.example/audiobooks/%s"

        private const val BOOKSHELF_URL = "https://reader.example/bookshelves/%s"

        /**
         * Picks the template by runtime type. A Book whose kind is exactly "serial" gets the
         * serial template, and any other kind gets the book template. For example, a Book of kind
         * "serial" with uuid u yields the serial template with u in place of %s.
         */
        private fun getUrl(publication: Publication): String {
            return when (publication) {
                is Book -> {
                    if (publication.kind == "serial") {
                        String.format(SERIAL_URL, publication.uuid)
                    } else {
                        String.format(BOOK_URL, publication.uuid)
                    }
                }
                is Comicbook -> {
                    String.format(COMICBOOK_URL, publication.uuid)
                }
                is Audiobook -> {
                    String.format(AUDIOBOOK_URL, publication.uuid)
                }
                else -> {
                    throw IllegalArgumentException("No url for $publication")
                }
            }
        }

        private fun getUrl(bookshelf: Bookshelf) : String {
            return String.format(BOOKSHELF_URL, bookshelf.uuid)
        }
    }

}
