/*
 * Configures the shared impression store for comicbooks: it supplies the resource type, the
 * resolvers that read comicbook and comic card rows, and a query joining each impression with its
 * comicbook and optional card.
 */
package com.lanvivan.data.local.store.impression

import com.lanvivan.data.local.entity.ComicCardEntity
import com.lanvivan.data.local.entity.ComicCardEntityStorIOSQLiteGetResolver
import com.lanvivan.data.local.entity.ComicbookEntity
import com.lanvivan.data.local.entity.ComicbookEntityStorIOSQLiteGetResolver
import com.lanvivan.data.local.table.ComicCardTable
import com.lanvivan.data.local.table.ComicbookTable
import com.lanvivan.data.local.utils.aliasesWithPrefix
import com.lanvivan.data.local.utils.withPrefix
import com.d.a.c.c_2

class ComicbookImpressionStoreLocal(storIOSQLite: c_2) :
    AbstractImpressionStoreLocal<ComicbookEntity, ComicCardEntity>(storIOSQLite) {

    override val resourceType = "comicbook"

    override val resourceResolver = ComicbookEntityStorIOSQLiteGetResolver()
    override val cardResolver = ComicCardEntityStorIOSQLiteGetResolver()

    /**
     * The card's key column, named uuid in ComicCardTable.
     */
    override val cardUuidColumn = ComicCardTable.UUID

    /**
     * INNER JOIN drops impressions whose comicbook row is absent, while LEFT JOIN keeps
     * impressions without a card and leaves the card columns NULL.
     */
    override val selectFullImpressionQuery = """
            SELECT
                ${tableName}.*,
                ${ComicbookTable.columns.aliasesWithPrefix("Comicbooks", "book_column_")},
                ${ComicCardTable.columns.aliasesWithPrefix("ComicCards", "card_column_")}
            FROM ${tableName}
            INNER JOIN Comicbooks
            ON ${tableName}.resource_uuid = ${"uuid".withPrefix("book_column_")}
            LEFT JOIN ComicCards
            ON ${"comic_card_uuid".withPrefix("book_column_")} = ${ComicCardTable.UUID.withPrefix("card_column_")}
    """
}
