/*
 * Bookmark at a cfi position in a book that is both an IResource, through its overridden uuid, and
 * a BlocknoteItem.
 */
package com.lanvivan.domain.model

import java.util.Date

data class UserBookmark(
        override val uuid: String,
        val bookUuid: String,
        val cfi: String,
        val content: String,
        val createdAt: Date,
        val progress: Int?,
        val isUnsynced: Boolean
) : IResource, BlocknoteItem
