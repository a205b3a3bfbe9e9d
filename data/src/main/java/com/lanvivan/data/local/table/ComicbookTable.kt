/*
 * Holds the SQLite schema for the Comicbooks table as constants: column-name strings, an ordered
 * column list, and raw create and drop statements. Other code can build queries and read cursors
 * from the names, and can run the create and drop strings to set up or remove the table. The
 * column list is checked against a fixed count the first time it is used. Adding a column
 * therefore means changing the constants, the list, COLUMNS_COUNT and the create statement
 * together.
 */
package com.lanvivan.data.local.table

object ComicbookTable {
    const val TABLE = "Comicbooks"
    const val UUID = "uuid"
    const val TITLE = "title"
    const val AUTHORS = "authors"
    const val PUBLISHERS = "publishers"
    const val TRANSLATORS = "translators"
    const val ILLUSTRATORS = "illustrators"
    const val ANNOTATION = "annotation"
    const val LANGUAGE = "language"
    const val COVER = "cover"
    const val BYTE_SIZE = "byte_size"
    const val LABELS = "labels"
    const val TOPICS = "topics"
    const val SERIES = "series"
    const val IS_AVAILABLE = "is_available"
    const val SUBSCRIPTION_LEVEL = "subscription_level"
    const val PAGES_COUNT = "pages_count"
    const val READERS_COUNT = "readers_count"
    const val BOOKSHELVES_COUNT = "bookshelves_count"
    const val COMIC_CARD_UUID = "comic_card_uuid"
    const val FROM_BOOKSHELF_UUID = "from_bookshelf_uuid"
    const val NEXT_COMICBOOK_UUID = "next_comicbook_uuid"
    const val IMPRESSIONS_COUNT = "impressions_count"

    /**
     * Built on first access. The require throws IllegalArgumentException if the list length is not
     * 22, for example after a 23rd name is added without raising COLUMNS_COUNT. The order differs
     * from the create statement, where series comes after illustrators rather than after topics.
     * So this list's positions match cursor indexes only when the list itself is passed as the
     * projection, not for SELECT *.
     */
    val columns by lazy {
        listOf(
            UUID,
            TITLE,
            AUTHORS,
            PUBLISHERS,
            TRANSLATORS,
            ILLUSTRATORS,
            ANNOTATION,
            LANGUAGE,
            COVER,
            BYTE_SIZE,
            LABELS,
            TOPICS,
            SERIES,
            IS_AVAILABLE,
            SUBSCRIPTION_LEVEL,
            PAGES_COUNT,
            READERS_COUNT,
            BOOKSHELVES_COUNT,
            COMIC_CARD_UUID,
            FROM_BOOKSHELF_UUID,
            NEXT_COMICBOOK_UUID,
            IMPRESSIONS_COUNT
        ).also { require(it.size == COLUMNS_COUNT) }
    }

    /**
     * Each insert must supply uuid, title, cover, labels and topics, which are NOT NULL with no
     * default. The INTEGER columns fall back to 0 when omitted.
     */
    const val CREATE_TABLE_QUERY =
        """
        CREATE TABLE Comicbooks (
            uuid TEXT NOT NULL PRIMARY KEY,
            title TEXT NOT NULL,
            authors TEXT,
            publishers TEXT,
            translators TEXT,
            illustrators TEXT,
            series TEXT,
            annotation TEXT,
            language TEXT,
            cover TEXT NOT NULL,
            byte_size INTEGER DEFAULT 0,
            labels TEXT NOT NULL,
            topics TEXT NOT NULL,
            is_available INTEGER DEFAULT 0,
            subscription_level TEXT,
            pages_count INTEGER DEFAULT 0,
            readers_count INTEGER DEFAULT 0,
            bookshelves_count INTEGER DEFAULT 0,
            comic_card_uuid TEXT,
            from_bookshelf_uuid TEXT,
            next_comicbook_uuid TEXT,
            impressions_count INTEGER DEFAULT 0
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS Comicbooks;"

    private const val COLUMNS_COUNT = 22
}
