/*
 * Holds the SQLite schema for the Viewing table as column-name constants and raw create and drop
 * statements.
 */
package com.lanvivan.data.local.table

object ViewingTable {
    const val TABLE = "Viewing"
    const val UUID = "uuid"
    const val VIEWED_AT = "viewed_at"
    const val POSITION = "position"
    const val COMICBOOK_UUID = "comicbook_uuid"
    const val COMIC_CARD_UUID = "comic_card_uuid"
    const val IMPORT_URN = "import_urn"
    const val LOCAL_STATUS = "local_status"

    /**
     * comicbook_uuid, import_urn and local_status are required. comic_card_uuid may be NULL, and
     * viewed_at and position default to 0.
     */
    const val CREATE_TABLE_QUERY =
        """
        CREATE TABLE Viewing (
            uuid TEXT NOT NULL PRIMARY KEY,
            viewed_at INTEGER DEFAULT 0,
            position INTEGER DEFAULT 0,
            comicbook_uuid TEXT NOT NULL,
            comic_card_uuid TEXT,
            import_urn TEXT NOT NULL,
            local_status TEXT NOT NULL
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS Viewing;"
}
