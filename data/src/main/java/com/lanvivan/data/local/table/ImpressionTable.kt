/*
 * Holds the SQLite schema for the Impressions table: column-name constants, a column list, and raw
 * create and drop statements used to build or remove the table.
 */
package com.lanvivan.data.local.table

object ImpressionTable {
    const val TABLE = "Impressions"
    const val UUID = "uuid"
    const val CONTENT = "content"
    const val IS_REMOVED = "is_removed"
    const val LOCAL_STATUS = "local_status"
    const val CREATED_AT = "created_at"
    const val LIKES_COUNT = "likes_count"
    const val LIKED = "liked"
    const val COMMENTS_COUNT = "comments_count"
    const val CHANGES_COUNT = "changes_count"
    const val CREATOR_ID = "creator_id"
    const val RESOURCE_UUID = "resource_uuid"
    const val RESOURCE_TYPE = "resource_type"
    const val EMOTIONS = "emotions"

    /**
     * Built eagerly when the object initialises, and it has no size check, unlike the lazy lists
     * of the other tables. It names the same 13 columns as the create statement but in another
     * order: liked comes before likes_count, and changes_count comes last.
     */
    val columns = listOf(
        UUID,
        CONTENT,
        IS_REMOVED,
        LOCAL_STATUS,
        CREATED_AT,
        LIKED,
        LIKES_COUNT,
        COMMENTS_COUNT,
        EMOTIONS,
        CREATOR_ID,
        RESOURCE_UUID,
        RESOURCE_TYPE,
        CHANGES_COUNT
    )

    /**
     * Inserts must supply uuid, local_status, resource_uuid and resource_type. The flags
     * is_removed and liked are stored as INTEGER and default to 0.
     */
    const val CREATE_TABLE_QUERY =
        """
        CREATE TABLE Impressions (
            uuid TEXT NOT NULL PRIMARY KEY,
            content TEXT,
            is_removed INTEGER DEFAULT 0,
            local_status TEXT NOT NULL,
            created_at INTEGER DEFAULT 0,
            likes_count INTEGER DEFAULT 0,
            liked INTEGER DEFAULT 0,
            comments_count INTEGER DEFAULT 0,
            changes_count INTEGER DEFAULT 0,
            emotions TEXT,
            creator_id INTEGER DEFAULT 0,
            resource_uuid TEXT NOT NULL,
            resource_type TEXT NOT NULL
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS Impressions;"
}
