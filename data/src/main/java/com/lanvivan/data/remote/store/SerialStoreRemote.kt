/*
 * Fetches variants and episodes for a serial. Both variant methods use one endpoint and differ
 * only in the fixed first argument. getBookEpisodes unwraps the episodes list without a result
 * check.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.rest.SerialRestApi

class SerialStoreRemote(private val restApi: SerialRestApi) {

    fun getBookVariants(bookUuid: String, variantsType: String) =
        restApi.getVariants("books", bookUuid, variantsType)

    fun getAudiobookVariants(bookUuid: String, variantsType: String) =
        restApi.getVariants("audiobooks", bookUuid, variantsType)

    fun getBookEpisodes(uuid: String, page: Int, perPage: Int) = restApi
        .getBookEpisodes(uuid, page, perPage)
        .map { it.episodes }
}
