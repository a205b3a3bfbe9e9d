/*
 * Holds the SQLite table name, column names and create and drop statements for audio card rows, so
 * queries and entity mapping can share one set of identifiers.
 */
package com.lanvivan.data.local.table

/**
 * Class contains constants with SQL and String representation of [AudioCard].
 */
object AudioCardTable {
    const val TABLE = "AudioCards"

    const val UUID = "card_uuid"
    const val PROGRESS = "progress"
    const val STATE = "state"
    const val LOCAL_STATUS = "local_status"
    const val IS_HIDDEN = "is_hidden"
    const val CHANGES_COUNT = "changes_count"
    const val STARTED_AT = "started_at"
    const val ACCESSED_AT = "accessed_at"
    const val FINISHED_AT = "finished_at"

    /**
     * Built on first access, in the same order as the CREATE statement; the require then throws
     * IllegalArgumentException if a column is added here without raising COLUMNS_COUNT, or the
     * reverse.
     */
    val columns: List<String> by lazy {
        listOf(
            UUID,
            PROGRESS,
            STATE,
            LOCAL_STATUS,
            IS_HIDDEN,
            CHANGES_COUNT,
            STARTED_AT,
            ACCESSED_AT,
            FINISHED_AT
        ).also { require(it.size == COLUMNS_COUNT) }
    }

    private const val COLUMNS_COUNT = 9

    /**
     * Only card_uuid, state and local_status must be supplied on insert; every integer column left
     * out stores 0.
     */
    const val CREATE_TABLE_QUERY = """
        CREATE TABLE $TABLE (
            $UUID TEXT NOT NULL PRIMARY KEY,
            $PROGRESS INTEGER DEFAULT 0,
            $STATE TEXT NOT NULL,
            $LOCAL_STATUS TEXT NOT NULL,
            $IS_HIDDEN INTEGER DEFAULT 0,
            $CHANGES_COUNT INTEGER DEFAULT 0,
            $STARTED_AT INTEGER DEFAULT 0,
            $ACCESSED_AT INTEGER DEFAULT 0,
            $FINISHED_AT INTEGER DEFAULT 0
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS $TABLE;"
}
