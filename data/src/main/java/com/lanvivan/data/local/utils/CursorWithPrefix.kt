package com.lanvivan.data.local.utils

import android.database.CursorWrapper

/**
 * Cursor wrapper that adds [prefix] before every column name it looks up.
 */
@Deprecated(message = "Use room")
class CursorWithPrefix protected constructor() : CursorWrapper(null) {

    private var prefix: String? = null

    /**
     * Every lookup uses prefix + columnName, so with prefix "book_" a lookup of "title" resolves
     * the column "book_title".
     */
    override fun getColumnIndex(columnName: String) =
        super.getColumnIndex(prefix + columnName)

    override fun getColumnIndexOrThrow(columnName: String) =
        super.getColumnIndexOrThrow(prefix + columnName)
}
