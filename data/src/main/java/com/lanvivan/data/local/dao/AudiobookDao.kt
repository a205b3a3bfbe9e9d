/*
 * Reads audiobooks together with their audio_card rows, joining on audio_card.audiobook_uuid and
 * filtering by the card's state. AudiobookWithCard carries both entities as one result. Blocking,
 * suspend and RxJava methods are offered side by side.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.local.entity.table.AudiobookEntity
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class AudiobookDao : BaseDao<AudiobookEntity> {
    @Query("SELECT * FROM audiobooks WHERE uuid = :audiobookUuid")
    abstract suspend fun getByUuid(audiobookUuid: String): AudiobookWithCard?

    @Query(
        "SELECT a.* FROM audiobooks a " +
                "INNER JOIN audio_card c ON c.audiobook_uuid = a.uuid " +
                "WHERE a.uuid IN (:audiobookUuids) AND (c.state IN (:cardState))"
    )
    /**
     * The inner join drops audiobooks that have no card in one of the given states. An audiobook
     * with two such cards comes back twice.
     */
    abstract suspend fun getByUuidsAndCardStates(audiobookUuids: List<String>, cardState: Array<String>): List<AudiobookWithCard>

    @Query("SELECT audiobooks.* FROM audiobooks INNER JOIN audio_card ON audiobooks.uuid = audio_card.audiobook_uuid " +
            "WHERE audio_card.uuid = :cardUuid LIMIT 1")
    /**
     * Returns null when no card has cardUuid or its audiobook row is missing. LIMIT 1 keeps the
     * result to a single audiobook.
     */
    abstract fun getByCardUuid(cardUuid: String): AudiobookEntity?

    @Query("SELECT audiobooks.*, audio_card.* FROM audiobooks INNER JOIN audio_card ON audiobooks.uuid = audio_card.audiobook_uuid " +
            "WHERE audio_card.state IN (:cardStates)")
    /**
     * Room re-runs the query and emits again whenever the audiobooks or audio_card table changes.
     */
    abstract fun observeWithCardStates(cardStates: List<String>): Observable<List<AudiobookWithCard>>

    @Query("SELECT audiobooks.*, audio_card.*FROM audiobooks INNER JOIN audio_card on audiobooks.uuid = audio_card.audiobook_uuid " +
            "WHERE audio_card.state IN (:cardStates)")
    /**
     * Emits once; when no row matches, it emits an empty list rather than an error.
     */
    abstract fun getByCardStates(cardStates: List<String>): Single<List<AudiobookWithCard>>

    @Query("SELECT audiobooks.* FROM audiobooks INNER JOIN audio_card on audiobooks.uuid = audio_card.audiobook_uuid " +
            "WHERE audio_card.state IN (:cardStates)")
    abstract fun observeByCardStates(cardStates: List<String>): Observable<Int>

    /**
     * Both entities are embedded without a column prefix, so Room fills each one from the joined
     * row's columns by column name.
     */
    data class AudiobookWithCard(
        @Embedded
        val audiobook: AudiobookEntity,

        @Embedded
        val card: AudioCardEntity
    ) {
        // Returns the same card object as card.
        val audiobookCard: AudioCardEntity get() = card
    }
}
