/*
 * Fetches an encryption key from the repository's remote key store and merges it with the metadata
 * result. The result's key URL is the lookup argument.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toComicbookMetaModel
import com.lanvivan.data.remote.model.ComicbookMetaModel
import com.lanvivan.data.remote.results.ComicbookMetaResult
import rx.Single

/**
 * Loads the encryption key for a [ComicbookMetaResult] and maps both to a [ComicbookMetaModel].
 */
internal class ComicbookMetaWithKeyLookup(
        private val repository: ComicbookRepositoryImpl
) : (ComicbookMetaResult) -> Single<ComicbookMetaModel> {

    override fun invoke(result: ComicbookMetaResult): Single<ComicbookMetaModel> {
        // The Single emits only after the key arrives; a key-store failure fails the whole Single
        // without mapping.
        return repository.encryptionKeyStoreRemote.getKey(result.key.url)
                .map { model -> result.toComicbookMetaModel(model) }
    }
}
