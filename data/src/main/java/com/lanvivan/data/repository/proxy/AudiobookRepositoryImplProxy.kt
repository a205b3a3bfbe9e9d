/*
 * Adapts the domain AudiobookRepository contract onto the Room-side repository of the same name.
 * Incoming list kinds, subsets and query params are copied field by field into the Room package's
 * types. Results coming back from the Room side are passed through the interop helpers to reach
 * the v1 stream types the domain contract returns. Both repositories use the same enum and class
 * names but not the same types, so each call is mapped before it is forwarded.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.flowableV2ToObservableV1
import com.lanvivan.common.rx.interop.singleV2ToSingleV1
import com.lanvivan.domain.repository.AudiobookRepository
import io.reactivex.BackpressureStrategy

/**
 * This class delegates work to com.lanvivan.domain.room.repository.AudiobookRepository.
 */
class AudiobookRepositoryImplProxy constructor(
    private val roomRepository: com.lanvivan.domain.room.repository.AudiobookRepository
) : AudiobookRepository {

    /**
     * Maps each list kind one-to-one by name. The when is an exhaustive expression, so a constant
     * added to the domain enum stops this from compiling until it gets its own branch.
     */
    fun AudiobookRepository.ListKind.toRoomListKind(): com.lanvivan.domain.room.repository.AudiobookRepository.ListKind =
        when(this) {
            AudiobookRepository.ListKind.MY -> com.lanvivan.domain.room.repository.AudiobookRepository.ListKind.MY
            AudiobookRepository.ListKind.SECTION -> com.lanvivan.domain.room.repository.AudiobookRepository.ListKind.SECTION
            AudiobookRepository.ListKind.SEARCH -> com.lanvivan.domain.room.repository.AudiobookRepository.ListKind.SEARCH
            AudiobookRepository.ListKind.AUTHOR -> com.lanvivan.domain.room.repository.AudiobookRepository.ListKind.AUTHOR
            AudiobookRepository.ListKind.RELATED -> com.lanvivan.domain.room.repository.AudiobookRepository.ListKind.RELATED
            AudiobookRepository.ListKind.PUBLISHER -> com.lanvivan.domain.room.repository.AudiobookRepository.ListKind.PUBLISHER
            AudiobookRepository.ListKind.USER -> com.lanvivan.domain.room.repository.AudiobookRepository.ListKind.USER
            AudiobookRepository.ListKind.TOPIC -> com.lanvivan.domain.room.repository.AudiobookRepository.ListKind.TOPIC
            AudiobookRepository.ListKind.IN_SERIES -> com.lanvivan.domain.room.repository.AudiobookRepository.ListKind.IN_SERIES
        }

    /**
     * Copies every field unchanged except kind and subset, which go through the enum mappings; a
     * null subset stays null rather than being mapped to ALL.
     */
    fun AudiobookRepository.Params.toRoomParams(): com.lanvivan.domain.room.repository.AudiobookRepository.Params =
        com.lanvivan.domain.room.repository.AudiobookRepository.Params(
            kind = kind.toRoomListKind(),
            subset = subset?.toRoomSubset(),
            url = url,
            query = query,
            login = login,
            uuid = uuid,
            authorUuid = authorUuid,
            role = role,
            topicUuid = topicUuid,
            seriesUuid = seriesUuid,
            positionInSeries = positionInSeries
        )

    /**
     * Uses the same one-to-one, compile-checked mapping as the list kinds, covering all five
     * subsets.
     */
    fun AudiobookRepository.Subset.toRoomSubset(): com.lanvivan.domain.room.repository.AudiobookRepository.Subset =
        when(this) {
            AudiobookRepository.Subset.LISTENING -> com.lanvivan.domain.room.repository.AudiobookRepository.Subset.LISTENING
            AudiobookRepository.Subset.TO_LISTEN -> com.lanvivan.domain.room.repository.AudiobookRepository.Subset.TO_LISTEN
            AudiobookRepository.Subset.ADDED -> com.lanvivan.domain.room.repository.AudiobookRepository.Subset.ADDED
            AudiobookRepository.Subset.FINISHED -> com.lanvivan.domain.room.repository.AudiobookRepository.Subset.FINISHED
            AudiobookRepository.Subset.ALL -> com.lanvivan.domain.room.repository.AudiobookRepository.Subset.ALL
        }

    /**
     * The Room result is first turned into a Flowable with the BUFFER strategy and only then
     * converted to a v1 Observable, so emissions are queued rather than dropped when the consumer
     * falls behind.
     */
    override fun getAudiobookFromLocalRemote(uuid: String) =
        roomRepository.getAudiobookFromLocalRemote(uuid).toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    /**
     * The domain method is forwarded to the Room repository's fetchAudiobookPage. Page, orderBy
     * and orderDirection pass through untouched, so their valid ranges and values are set by the
     * Room side.
     */
    override fun getAudiobooks(
        params: AudiobookRepository.Params,
        page: Int,
        orderBy: String,
        orderDirection: String
    ) =
        roomRepository.fetchAudiobookPage(params.toRoomParams(), page, orderBy, orderDirection)
            .singleV2ToSingleV1()

    /**
     * Returned as-is with no interop conversion, so its stream type is whatever the Room
     * repository returns for cards.
     */
    override fun observeCardByAudiobookId(audiobookUuid: String) =
        roomRepository.observeCardByAudiobookId(audiobookUuid)

}
