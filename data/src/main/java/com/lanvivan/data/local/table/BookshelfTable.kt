/*
 * Names the Bookshelf table and its sixteen columns and supplies its create and drop statements;
 * unlike the other table objects here, it has no checked columns list.
 */
package com.lanvivan.data.local.table

/**
 * Class contains constants with SQL and String representation of [Bookshelf].
 */
object BookshelfTable {
    const val TABLE = "Bookshelf"

    const val UUID = "uuid"
    const val TITLE = "title"
    const val COVER = "cover"
    const val FOLLOWERS_COUNT = "followers_count"
    const val BOOKS_COUNT = "books_count"
    const val POSTS_COUNT = "posts_count"
    const val FOLLOWING = "following"
    const val NOTIFICATIONS_ENABLED = "notifications_enabled"
    const val ANNOTATION = "annotation"
    const val EDITABLE = "editable"
    /**
     * The stored column name is last_document, not last_post_at, so hand-written SQL must use this
     * constant's value.
     */
    const val LAST_POST_AT = "last_document"
    const val TOPICS = "topics"
    const val STATE = "state"
    const val CREATOR_ID = "creator_id"
    const val AUTHORS = "authors"
    const val RESOURCE_CREATORS = "resource_creators"

    /**
     * Inserts must supply title, cover, annotation, topics and state; creator_id is an integer
     * defaulting to 0, and authors and resource_creators may be NULL.
     */
    const val CREATE_TABLE_QUERY = """
        CREATE TABLE $TABLE(
            $UUID TEXT NOT NULL PRIMARY KEY,
            $TITLE TEXT NOT NULL,
            $COVER TEXT NOT NULL,
            $FOLLOWERS_COUNT INTEGER DEFAULT 0,
            $BOOKS_COUNT INTEGER DEFAULT 0,
            $POSTS_COUNT INTEGER DEFAULT 0,
            $FOLLOWING INTEGER DEFAULT 0,
            $NOTIFICATIONS_ENABLED INTEGER DEFAULT 0,
            $ANNOTATION TEXT NOT NULL,
            $EDITABLE INTEGER DEFAULT 0,
            $LAST_POST_AT INTEGER DEFAULT 0,
            $TOPICS TEXT NOT NULL,
            $STATE TEXT NOT NULL,
            $CREATOR_ID INTEGER DEFAULT 0,
            $AUTHORS TEXT,
            $RESOURCE_CREATORS TEXT
    );"""

    const val DROP_TABLE_QUERY = "DROP TABLE IF EXISTS $TABLE;"

}
