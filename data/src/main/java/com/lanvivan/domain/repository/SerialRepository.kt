package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Book
import rx.Single

interface SerialRepository : Repository {

    fun getEpisodesByParentUuid(
        parentUuid: String,
        serialEpisodesCount: Int? = null,
        onlyFromLocal: Boolean? = false,
        onlyFromRemote: Boolean? = false,
        page: Int = 1,
        perPage: Int = 20,
        ignorePaging: Boolean = false
    ): Single<List<Book>>

    fun getEpisodesWithCardsCountByParentUuid(parentUuid: String, states: List<String>): Single<Int>
}
