/*
 * Holds the SQLite schema for the Readings table as column-name constants and raw create and drop
 * statements.
 */
package com.lanvivan.data.local.table

object ReadingTable {
    const val TABLE = "Readings"
    const val UUID = "uuid"
    const val BOOK_UUID = "book_uuid"
    const val ITEM_UUID = "item_uuid"
    const val TIMESTAMP = "timestamp"
    /**
     * The columns behind FROM and TO are named from_progress and to_progress.
     */
    const val FROM = "from_progress"
    const val TO = "to_progress"
    const val SIZE = "size"
    /**
     * LOCAL_STATUS maps to the column named status.
     */
    const val LOCAL_STATUS = "status"

    /**
     * timestamp, size and the two progress columns have no default, so any that an insert omits
     * are stored as NULL.
     */
    const val CREATE_TABLE_QUERY =
        """
        CREATE TABLE Readings (
            uuid TEXT NOT NULL PRIMARY KEY,
            book_uuid TEXT NOT NULL,
            item_uuid TEXT NOT NULL,
            timestamp INTEGER,
            from_progress REAL,
            to_progress TEAL,
            size INTEGER,
            status TEXT NOT NULL
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS Readings;"
}
