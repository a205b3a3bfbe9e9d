/*
 * Binds the impression store to audiobooks: its query joins each impression to its Audiobooks row
 * and, if there is one, to an AudioCards row, selecting each table's columns under the shared
 * alias prefixes.
 */
package com.lanvivan.data.local.store.impression

import com.lanvivan.data.local.entity.AudioCardEntity
import com.lanvivan.data.local.entity.AudioCardEntityStorIOSQLiteGetResolver
import com.lanvivan.data.local.entity.AudiobookEntity
import com.lanvivan.data.local.entity.AudiobookEntityStorIOSQLiteGetResolver
import com.lanvivan.data.local.table.AudioCardTable
import com.lanvivan.data.local.table.AudiobookTable
import com.lanvivan.data.local.utils.aliasesWithPrefix
import com.lanvivan.data.local.utils.withPrefix
import com.pushtorefresh.storio.sqlite.StorIOSQLite

class AudiobookImpressionStoreLocal(storIOSQLite: StorIOSQLite) :
    AbstractImpressionStoreLocal<AudiobookEntity, AudioCardEntity>(storIOSQLite) {

    override val resourceResolver = AudiobookEntityStorIOSQLiteGetResolver()
    override val cardResolver = AudioCardEntityStorIOSQLiteGetResolver()
    /**
     * AudioCards is joined on card_uuid, so this column is null exactly when no card matched.
     */
    override val cardUuidColumn = "card_uuid"
    override val resourceType = "audiobook"

    /**
     * The INNER JOIN drops impressions whose audiobook row is missing, while the LEFT JOIN keeps
     * audiobooks with no card. The ON clauses use prefixed names built from the same prefixes as
     * the selected aliases.
     */
    override val selectFullImpressionQuery = """
            SELECT
                $tableName.*,
                ${
        AudiobookTable.columns.aliasesWithPrefix(
            "Audiobooks",
            BOOK_COLUMNS_PREFIX
        )
    },
                ${
        AudioCardTable.columns.aliasesWithPrefix(
            "AudioCards",
            CARD_COLUMNS_PREFIX
        )
    }
            FROM $tableName
            INNER JOIN Audiobooks
            ON $tableName.resource_uuid = ${"uuid".withPrefix(
                BOOK_COLUMNS_PREFIX
            )}
            LEFT JOIN AudioCards
            ON ${"audio_card_uuid".withPrefix(BOOK_COLUMNS_PREFIX)} = ${"card_uuid".withPrefix(
                CARD_COLUMNS_PREFIX
            )}
    """
}
