/*
 * Holds the SQLite schema for the Quotes table as column-name constants and raw create and drop
 * statements. It has no column list.
 */
package com.lanvivan.data.local.table

object QuoteTable {
    const val TABLE = "Quotes"
    const val UUID = "uuid"
    const val CONTENT = "content"
    const val COMMENT = "comment"
    const val IS_REMOVED = "is_removed"
    const val LOCAL_STATUS = "local_status"
    const val CREATED_AT = "created_at"
    const val LIKES_COUNT = "likes_count"
    const val LIKED = "liked"
    /**
     * COMMENTS_COUNT maps to comment_count in the singular, which is the name the create statement
     * uses.
     */
    const val COMMENTS_COUNT = "comment_count"
    const val COLOR = "color"
    const val CHANGES_COUNT = "changes_count"
    const val CFI = "cfi"
    const val CREATOR_ID = "creator_id"
    const val BOOK_UUID = "book_uuid"

    /**
     * content, local_status, cfi and book_uuid must be set on every insert. color is stored as an
     * INTEGER that defaults to 0.
     */
    const val CREATE_TABLE_QUERY =
        """
        CREATE TABLE Quotes (
            uuid TEXT NOT NULL PRIMARY KEY,
            content TEXT NOT NULL,
            comment TEXT,
            is_removed INTEGER DEFAULT 0,
            local_status TEXT NOT NULL,
            created_at INTEGER DEFAULT 0,
            likes_count INTEGER DEFAULT 0,
            liked INTEGER DEFAULT 0,
            comment_count INTEGER DEFAULT 0,
            color INTEGER DEFAULT 0,
            changes_count INTEGER DEFAULT 0,
            cfi TEXT NOT NULL,
            creator_id INTEGER DEFAULT 0,
            book_uuid TEXT NOT NULL
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS Quotes;"
}
