/*
 * Reads comicbooks with their comic_card rows. Unlike books and audiobooks, the link runs from
 * comicbooks.card_uuid to comic_card.uuid. One lookup filters on the comicbook's own card_state
 * column instead of joining the card table.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.ComicCardEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class ComicbookDao : BaseDao<ComicbookEntity> {
    /**
     * Maybe completes empty when no comicbook has this uuid.
     */
    @Query("SELECT * FROM comicbooks WHERE uuid = :comicbookUuid")
    abstract fun getByUuid(comicbookUuid: String): Maybe<ComicbookWithCard>

    @Query("SELECT * FROM comicbooks WHERE uuid IN (:comicbookUuids) AND card_state IN(:cardStates)")
    abstract fun getByUuidsAndCardStates(comicbookUuids: List<String>, cardStates: Array<String>): List<ComicbookWithCard>

    @Query("SELECT comicbooks.* FROM comicbooks INNER JOIN comic_card ON comicbooks.card_uuid = comic_card.uuid " +
            "WHERE comic_card.uuid = :cardUuid LIMIT 1")
    /**
     * Returns null when no comicbook points at the card. LIMIT 1 keeps the result to a single row.
     */
    abstract fun getByCardUuid(cardUuid: String): ComicbookEntity?

    @Query("SELECT comicbooks.*, comic_card.* FROM comicbooks INNER JOIN comic_card ON comicbooks.card_uuid = comic_card.uuid " +
            "WHERE comic_card.state IN (:cardStates)")
    /**
     * Room emits again whenever comicbooks or comic_card changes.
     */
    abstract fun observeWithCardStates(cardStates: List<String>): Observable<List<ComicbookWithCard>>

    @Query("SELECT comicbooks.*, comic_card.*FROM comicbooks INNER JOIN comic_card on comicbooks.card_uuid = comic_card.uuid " +
            "WHERE comic_card.state IN (:cardStates)")
    /**
     * Emits once, with an empty list when nothing matches.
     */
    abstract fun getByCardStates(cardStates: List<String>): Single<List<ComicbookWithCard>>

    @Query("SELECT comicbooks.* FROM comicbooks INNER JOIN comic_card on comicbooks.card_uuid = comic_card.uuid " +
            "WHERE comic_card.state IN (:cardStates)")
    abstract fun observeByCardStates(cardStates: List<String>): Observable<Int>

    /**
     * Both entities are embedded without a prefix, so each is filled from the joined row by column
     * name.
     */
    data class ComicbookWithCard(
        @Embedded
        val comicbookEntity: ComicbookEntity,

        @Embedded
        val cardEntity: ComicCardEntity
    ) {
        /** The names the repositories read the row by. */
        val comicbook: ComicbookEntity get() = comicbookEntity
        val card: ComicCardEntity get() = cardEntity
    }
}
