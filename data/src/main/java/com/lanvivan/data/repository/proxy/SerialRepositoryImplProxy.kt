/*
 * Forwards serial episode queries to the Room-backed SerialRepository and returns RxJava 1 streams
 * for the domain SerialRepository interface.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.asV1
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.SerialRepository
import com.lanvivan.domain.room.repository.SerialRepository as RoomSerialRepository
import rx.Single

class SerialRepositoryImplProxy(
    private val serialRepository: RoomSerialRepository,
) : SerialRepository {

    /**
     * All paging and source flags, including the nullable onlyFromLocal and onlyFromRemote, reach
     * the wrapped repository unchanged. The identity map with an explicit List<Book> type changes
     * only the declared type of the stream, not the emitted list, so the result fits the domain
     * signature.
     */
    override fun getEpisodesByParentUuid(
        parentUuid: String,
        serialEpisodesCount: Int?,
        onlyFromLocal: Boolean?,
        onlyFromRemote: Boolean?,
        page: Int,
        perPage: Int,
        ignorePaging: Boolean,
    ) =
        serialRepository.getEpisodesByParentUuid(
            parentUuid,
            serialEpisodesCount,
            onlyFromLocal,
            onlyFromRemote,
            page,
            perPage,
            ignorePaging
        ).map<List<Book>> { it }.asV1()

    override fun getEpisodesWithCardsCountByParentUuid(
        parentUuid: String,
        states: List<ICard.State>,
    ) =
        serialRepository.getEpisodesWithCardsCountByParentUuid(parentUuid, states).asV1()
}
