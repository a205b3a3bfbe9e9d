/*
 * Defines the Audiobooks table: its name, eighteen column names, an ordered column list checked
 * against a fixed count, and the statements that create and drop it. Other code can reference
 * these constants instead of repeating literal column names.
 */
package com.lanvivan.data.local.table

/**
 * Class contains constants with SQL and String representation of [Audiobook].
 */
object AudiobookTable {
    const val TABLE = "Audiobooks"

    const val UUID = "uuid"
    const val TITLE = "title"
    const val AUTHORS = "authors"
    const val ANNOTATION = "annotation"
    const val LABELS = "labels"
    const val TOPICS = "topics"
    const val IMAGE = "image"
    const val LANGUAGE = "language"
    const val NARRATOR = "narrator"
    const val TRANSLATORS = "translators"
    const val SHARE_LINK = "share_link"
    const val DURATION = "duration"
    const val LISTENERS_COUNT = "listeners_count"
    const val IS_AVAILABLE = "is_available"
    const val SUBSCRIPTION_LEVEL = "subscription_level"
    const val AUDIO_CARD_UUID = "audio_card_uuid"
    const val FROM_BOOKSHELF_UUID = "from_bookshelf_uuid"
    const val IMPRESSIONS_COUNT = "impressions_count"

    /**
     * Lists the columns in the same order as the CREATE statement; the require runs once, on first
     * access, and throws IllegalArgumentException if the list length drifts from COLUMNS_COUNT
     * (18).
     */
    val columns: List<String> by lazy {
        listOf(
            UUID,
            TITLE,
            AUTHORS,
            ANNOTATION,
            LABELS,
            TOPICS,
            IMAGE,
            LANGUAGE,
            NARRATOR,
            TRANSLATORS,
            SHARE_LINK,
            DURATION,
            LISTENERS_COUNT,
            IS_AVAILABLE,
            SUBSCRIPTION_LEVEL,
            AUDIO_CARD_UUID,
            FROM_BOOKSHELF_UUID,
            IMPRESSIONS_COUNT
        ).also { require(it.size == COLUMNS_COUNT) }
    }

    /**
     * A const is inlined at compile time, so declaring it below the lazy list that reads it still
     * yields 18.
     */
    private const val COLUMNS_COUNT = 18

    /**
     * title, authors, labels, topics and image are NOT NULL TEXT, so inserts must supply them;
     * is_available and the counters default to 0.
     */
    const val CREATE_TABLE_QUERY = """
        CREATE TABLE $TABLE (
            $UUID TEXT NOT NULL PRIMARY KEY,
            $TITLE TEXT NOT NULL,
            $AUTHORS TEXT NOT NULL,
            $ANNOTATION TEXT,
            $LABELS TEXT NOT NULL,
            $TOPICS TEXT NOT NULL,
            $IMAGE TEXT NOT NULL,
            $LANGUAGE TEXT,
            $NARRATOR TEXT,
            $TRANSLATORS TEXT,
            $SHARE_LINK TEXT,
            $DURATION INTEGER DEFAULT 0,
            $LISTENERS_COUNT INTEGER DEFAULT 0,
            $IS_AVAILABLE INTEGER DEFAULT 0,
            $SUBSCRIPTION_LEVEL TEXT,
            $AUDIO_CARD_UUID TEXT,
            $FROM_BOOKSHELF_UUID TEXT,
            $IMPRESSIONS_COUNT INTEGER DEFAULT 0
    );"""

    /**
     * IF EXISTS keeps the drop from failing when the table was never created.
     */
    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS $TABLE;"
}
