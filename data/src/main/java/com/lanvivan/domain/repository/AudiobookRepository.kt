/*
 * Declares audiobook lookups: paged lists chosen by a Params value, one audiobook by UUID as an
 * Observable, and a Flow of an audiobook's card that may emit null. Params pairs a required
 * ListKind with optional filters.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.AudioCard
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.utils.PagedList
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import rx.Observable
import rx.Single

/**
 * Marked deprecated, so each use of this interface raises a compiler warning.
 */
@Deprecated("Room")
interface AudiobookRepository : Repository {
    /**
     * The sort field and direction are passed as plain strings.
     */
    fun getAudiobooks(params: Params, page: Int, orderBy: String, orderDirection: String): Single<PagedList<Audiobook>>
    fun getAudiobookFromLocalRemote(uuid: String): Observable<Audiobook>

    fun observeCardByAudiobookId(audiobookUuid: String): Flow<AudioCard?>

    /**
     * Only kind is required. Every other field defaults to null, and positionInSeries defaults to
     * 0. Being Serializable, the value can be written through Java serialization.
     */
    data class Params(
            val kind: ListKind,
            val subset: Subset? = null,
            val url: String? = null,
            val query: String? = null,
            val login: String? = null,
            val uuid: String? = null,
            val authorUuid: String? = null,
            val role: AuthorWorks.Role? = null,
            val topicUuid: String? = null,
            val seriesUuid: String? = null,
            val positionInSeries: Int = 0
    ) : Serializable

    enum class ListKind {
        MY,
        SECTION,
        SEARCH,
        AUTHOR,
        RELATED,
        PUBLISHER,
        USER,
        TOPIC,
        IN_SERIES
    }

    enum class Subset {
        LISTENING, //currently in progress
        TO_LISTEN, //ones from 'Will read' shelf
        ADDED, //all books added to library, including 'reading' at the moment
        FINISHED,
        ALL
    }
}
