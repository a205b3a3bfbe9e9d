/*
 * Describes the Books SQLite table: the table name, nineteen column names, a checked column list
 * and the create and drop statements. The list and the CREATE statement name the columns in the
 * same order, so a new column belongs in both places and in COLUMNS_COUNT to keep them matching.
 */
package com.lanvivan.data.local.table

/**
 * Class contains constants with SQL and String representation of [Book].
 */
object BookTable {
    const val TABLE = "Books"

    const val UUID = "uuid"
    const val TITLE ="title"
    const val AUTHORS = "authors"
    const val TRANSLATORS = "translators"
    const val ANNOTATION = "annotation"
    const val LANGUAGE = "language"
    const val COVER = "cover"
    const val LABELS = "labels"
    const val TOPICS = "topics"
    const val IN_WISHLIST = "in_wishlist"
    const val IS_AVAILABLE = "is_available"
    const val SUBSCRIPTION_LEVEL = "subscription_level"
    const val PAPER_PAGES = "paper_pages"
    const val QUOTES_COUNT = "quotes_count"
    const val READERS_COUNT = "readers_count"
    const val IMPRESSIONS_COUNT = "impressions_count"
    const val BOOKSHELVES_COUNT = "bookshelves_count"
    /**
     * Nullable TEXT column, so NULL is stored when an insert gives no value.
     */
    const val LIBRARY_CARD_UUID = "library_card_uuid"
    const val FROM_BOOKSHELF_UUID = "from_bookshelf_uuid"

    /**
     * First read builds the list and checks its size; with 19 names and COLUMNS_COUNT 19 the
     * require passes, while any mismatch throws IllegalArgumentException from that first read.
     */
    val columns: List<String> by lazy {
        listOf(
            UUID,
            TITLE,
            AUTHORS,
            TRANSLATORS,
            ANNOTATION,
            LANGUAGE,
            COVER,
            LABELS,
            TOPICS,
            IN_WISHLIST,
            IS_AVAILABLE,
            SUBSCRIPTION_LEVEL,
            PAPER_PAGES,
            QUOTES_COUNT,
            READERS_COUNT,
            IMPRESSIONS_COUNT,
            BOOKSHELVES_COUNT,
            LIBRARY_CARD_UUID,
            FROM_BOOKSHELF_UUID
        ).also { require(it.size == COLUMNS_COUNT) }
    }

    private const val COLUMNS_COUNT = 19

    /**
     * Unlike the audiobook table, authors may be NULL here; cover, labels and topics must be
     * supplied, and in_wishlist, is_available and the count columns fall back to 0.
     */
    const val CREATE_TABLE_QUERY = """
        CREATE TABLE $TABLE (
            $UUID TEXT NOT NULL PRIMARY KEY,
            $TITLE TEXT NOT NULL,
            $AUTHORS TEXT,
            $TRANSLATORS TEXT,
            $ANNOTATION TEXT,
            $LANGUAGE TEXT,
            $COVER TEXT NOT NULL,
            $LABELS TEXT NOT NULL,
            $TOPICS TEXT NOT NULL,
            $IN_WISHLIST INTEGER DEFAULT 0,
            $IS_AVAILABLE INTEGER DEFAULT 0,
            $SUBSCRIPTION_LEVEL TEXT,
            $PAPER_PAGES INTEGER DEFAULT 0,
            $QUOTES_COUNT INTEGER DEFAULT 0,
            $READERS_COUNT INTEGER DEFAULT 0,
            $IMPRESSIONS_COUNT INTEGER DEFAULT 0,
            $BOOKSHELVES_COUNT INTEGER DEFAULT 0,
            $LIBRARY_CARD_UUID TEXT,
            $FROM_BOOKSHELF_UUID TEXT
    );"""

    /**
     * Succeeds even if Books does not exist, because of IF EXISTS.
     */
    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS $TABLE;"

}
