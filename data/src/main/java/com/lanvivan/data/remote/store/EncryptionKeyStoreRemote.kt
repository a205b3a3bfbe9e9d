/*
 * Fetches an encryption key from the given URL through the REST API, passes the response through
 * filterUnsuccessfulResult, and maps the EncryptionKeyResult to an EncryptionKeyModel, all inside
 * one Rx Single.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.mapper.toEncryptionKeyModel
import com.lanvivan.data.remote.model.EncryptionKeyModel
import com.lanvivan.data.remote.results.EncryptionKeyResult
import com.lanvivan.data.remote.rest.EncryptionKeyRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import rx.Single

class EncryptionKeyStoreRemote(private val api: EncryptionKeyRestApi) {

    fun getKey(url: String): Single<EncryptionKeyModel> = api.getKey(url)
            .filterUnsuccessfulResult()
            .map(EncryptionKeyResult::toEncryptionKeyModel)

}
