/*
 * Holds the SQLite schema for the LibraryCards table: column-name constants, a count-checked
 * column list, and raw create and drop statements.
 */
package com.lanvivan.data.local.table

object LibraryCardTable {
    const val TABLE = "LibraryCards"
    const val UUID = "uuid"
    const val STATE = "state"
    const val STARTED_AT = "started_at"
    const val ACCESSED_AT = "accessed_at"
    const val FINISHED_AT = "finished_at"
    const val IS_PUBLIC = "is_public"
    const val PROGRESS = "progress"
    const val CHANGES_COUNT = "changes_count"
    const val LOCAL_STATUS = "local_status"
    const val SIZE_BYTES = "size_bytes"
    const val CHAPTER = "chapter"
    const val FRAGMENT = "fragment"

    /**
     * Built on first access and follows the create statement's column order one for one. The
     * require throws if its length drifts from COLUMNS_COUNT (12), so adding a column means
     * updating this list, the count and the create statement together.
     */
    val columns by lazy {
        listOf(
            UUID,
            STATE,
            STARTED_AT,
            ACCESSED_AT,
            FINISHED_AT,
            IS_PUBLIC,
            PROGRESS,
            CHANGES_COUNT,
            LOCAL_STATUS,
            SIZE_BYTES,
            CHAPTER,
            FRAGMENT
        ).also { require(it.size == COLUMNS_COUNT) }
    }

    /**
     * state, local_status, chapter and fragment are NOT NULL text and must be set on insert. The
     * timestamps, progress and size_bytes default to 0 when omitted.
     */
    const val CREATE_TABLE_QUERY =
        """
        CREATE TABLE LibraryCards (
            uuid TEXT NOT NULL PRIMARY KEY,
            state TEXT NOT NULL,
            started_at INTEGER DEFAULT 0,
            accessed_at INTEGER DEFAULT 0,
            finished_at INTEGER DEFAULT 0,
            is_public INTEGER DEFAULT 0,
            progress INTEGER DEFAULT 0,
            changes_count INTEGER DEFAULT 0,
            local_status TEXT NOT NULL,
            size_bytes INTEGER DEFAULT 0,
            chapter TEXT NOT NULL,
            fragment TEXT NOT NULL
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS LibraryCards;"

    private const val COLUMNS_COUNT = 12
}
