/*
 * Holds the ComicCards table name, its nine column names, an ordered checked column list and its
 * create and drop statements.
 */
package com.lanvivan.data.local.table

/**
 * Class contains constants with SQL and String representation of [ComicCard].
 */
object ComicCardTable {
    const val TABLE = "ComicCards"

    const val UUID = "uuid"
    const val STATE = "state"
    const val STARTED_AT = "started_at"
    const val ACCESSED_AT = "accessed_at"
    const val FINISHED_AT = "finished_at"
    const val IS_HIDDEN = "is_hidden"
    const val PROGRESS = "progress"
    const val CHANGES_COUNT = "changes_count"
    const val LOCAL_STATUS = "local_status"

    /**
     * Same order as the CREATE statement below; first access throws IllegalArgumentException if
     * the list and COLUMNS_COUNT (9) disagree.
     */
    val columns: List<String> by lazy {
        listOf(
            UUID,
            STATE,
            STARTED_AT,
            ACCESSED_AT,
            FINISHED_AT,
            IS_HIDDEN,
            PROGRESS,
            CHANGES_COUNT,
            LOCAL_STATUS
        ).also { require(it.size == COLUMNS_COUNT) }
    }

    private const val COLUMNS_COUNT = 9

    /**
     * Same columns as the audio card table in a different order; uuid, state and local_status are
     * required, and everything else defaults to 0.
     */
    const val CREATE_TABLE_QUERY = """
        CREATE TABLE $TABLE (
            $UUID TEXT NOT NULL PRIMARY KEY,
            $STATE TEXT NOT NULL,
            $STARTED_AT INTEGER DEFAULT 0,
            $ACCESSED_AT INTEGER DEFAULT 0,
            $FINISHED_AT INTEGER DEFAULT 0,
            $IS_HIDDEN INTEGER DEFAULT 0,
            $PROGRESS INTEGER DEFAULT 0,
            $CHANGES_COUNT INTEGER DEFAULT 0,
            $LOCAL_STATUS TEXT NOT NULL
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS $TABLE;"
}
