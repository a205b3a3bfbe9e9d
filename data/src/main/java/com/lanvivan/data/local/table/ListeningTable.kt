/*
 * Holds the SQLite schema for the Listening table as column-name constants and raw create and drop
 * statements. It has no column list.
 */
package com.lanvivan.data.local.table

object ListeningTable {
    const val TABLE = "Listening"
    const val UUID = "uuid"
    const val LISTENED_AT = "listened_at"
    /**
     * The stored column names are from_pos and to_pos; a bare from or to would be an SQL keyword
     * and need quoting.
     */
    const val FROM = "from_pos"
    const val TO = "to_pos"
    const val SPEED_MULTIPLIER = "speed_multiplier"
    const val AUDIO_BOOK_UUID = "audiobook_uuid"
    const val AUDIO_CARD_UUID = "audio_card_uuid"
    const val IMPORT_URN = "import_urn"
    /**
     * LOCAL_STATUS maps to the column named state, so queries must use this constant rather than
     * the literal local_status.
     */
    const val LOCAL_STATUS = "state"
    const val SUBSCRIPTION_COUNTRY = "subscription_country"

    const val CREATE_TABLE_QUERY =
        """
        CREATE TABLE Listening (
            uuid TEXT NOT NULL PRIMARY KEY,
            listened_at INTEGER DEFAULT 0,
            from_pos INTEGER DEFAULT 0,
            to_pos INTEGER DEFAULT 0,
            speed_multiplier REAL DEFAULT 0,
            audiobook_uuid TEXT NOT NULL,
            audio_card_uuid TEXT NOT NULL,
            import_urn TEXT NOT NULL,
            state TEXT NOT NULL,
            subscription_country TEXT
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS Listening;"
}
