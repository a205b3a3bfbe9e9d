/*
 * Lists a serial's episodes and counts the episodes whose cards are in given states.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import rx.Single

interface SerialRepository : Repository {

    /**
     * A call with the defaults asks for page 1 of 20 with paging on. The nullable source flags
     * default to false.
     */
    fun getEpisodesByParentUuid(
        parentUuid: String,
        serialEpisodesCount: Int? = null,
        onlyFromLocal: Boolean? = false,
        onlyFromRemote: Boolean? = false,
        page: Int = 1,
        perPage: Int = 20,
        ignorePaging: Boolean = false
    ): Single<List<Book>>

    fun getEpisodesWithCardsCountByParentUuid(parentUuid: String, states: List<ICard.State>): Single<Int>
}
