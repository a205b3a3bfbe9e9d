/*
 * Declares episode lookups for serials: variants by book uuid, paged episode lists by parent uuid,
 * and two counts. Every call returns an RxJava Single.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Variants
import com.lanvivan.domain.repository.Repository
import com.lanvivan.domain.utils.PagedList
import io.reactivex.Single

interface SerialRepository : Repository {

    fun getEpisodesByBookUuid(
        bookUuid: String,
        variantsType: String,
    ): Single<Variants>

    /**
     * Defaults give page 1 with 20 per page and ignorePaging false. Both only-from flags are
     * nullable Booleans that default to false, and serialEpisodesCount defaults to null.
     */
    fun getEpisodesByParentUuid(
        parentUuid: String,
        serialEpisodesCount: Int? = null,
        onlyFromLocal: Boolean? = false,
        onlyFromRemote: Boolean? = false,
        page: Int = 1,
        perPage: Int = 20,
        ignorePaging: Boolean = false
    ): Single<PagedList<Book>>

    fun getEpisodesCountByBookUuid(bookUuid: String, variantsType: String): Single<Variants>

    /**
     * Takes a list of card states and returns a single Int count for the parent.
     */
    fun getEpisodesWithCardsCountByParentUuid(
        parentUuid: String,
        states: List<ICard.State>
    ): Single<Int>
}
