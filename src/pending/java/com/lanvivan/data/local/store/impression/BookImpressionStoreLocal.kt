/*
 * Binds the impression store to books: its query joins each impression to its Books row and, if
 * there is one, to a LibraryCards row, with each table's columns selected under the shared alias
 * prefixes.
 */
package com.lanvivan.data.local.store.impression

import com.lanvivan.data.local.entity.BookEntity
import com.lanvivan.data.local.entity.BookEntityStorIOSQLiteGetResolver
import com.lanvivan.data.local.entity.LibraryCardEntity
import com.lanvivan.data.local.entity.LibraryCardEntityStorIOSQLiteGetResolver
import com.lanvivan.data.local.table.BookTable
import com.lanvivan.data.local.table.LibraryCardTable
import com.lanvivan.data.local.utils.aliasesWithPrefix
import com.lanvivan.data.local.utils.withPrefix
import com.pushtorefresh.storio.sqlite.StorIOSQLite

class BookImpressionStoreLocal(storIOSQLite: StorIOSQLite) :
    AbstractImpressionStoreLocal<BookEntity, LibraryCardEntity>(storIOSQLite) {

    override val resourceResolver = BookEntityStorIOSQLiteGetResolver()
    override val cardResolver = LibraryCardEntityStorIOSQLiteGetResolver()
    /**
     * LibraryCards is joined on its uuid column, so its prefixed uuid is null when the book has no
     * card.
     */
    override val cardUuidColumn = "uuid"

    override val resourceType = "book"
    /**
     * Books is inner-joined, so impressions without a book row never appear. LibraryCards is
     * left-joined through the book's library_card_uuid, giving null card columns for books without
     * a card, which the base class turns into a null card.
     */
    override val selectFullImpressionQuery = """
            SELECT
                $tableName.*,
                ${
        BookTable.columns.aliasesWithPrefix(
            "Books",
            BOOK_COLUMNS_PREFIX
        )
    },
                ${
        LibraryCardTable.columns.aliasesWithPrefix(
            "LibraryCards",
            CARD_COLUMNS_PREFIX
        )
    }
            FROM $tableName
            INNER JOIN Books
            ON $tableName.resource_uuid =
                ${"uuid".withPrefix(BOOK_COLUMNS_PREFIX)}
            LEFT JOIN LibraryCards
            ON ${"library_card_uuid".withPrefix(BOOK_COLUMNS_PREFIX)} =
                ${"uuid".withPrefix(
                CARD_COLUMNS_PREFIX
            )}
    """
}
