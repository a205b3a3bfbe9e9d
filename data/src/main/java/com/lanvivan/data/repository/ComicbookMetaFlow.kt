/*
 * Resolves decryptable metadata for one comicbook. A stored model passed in is returned as it is
 * when usable. Otherwise the remote store is queried by uuid, the key is fetched from the URL in
 * that result, and both are merged into a ComicbookMetaModel. The remote result is kept only if
 * its preview state is acceptable, and is then written to temporary file storage. All the stores
 * come from the repository that is passed in.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.store.ComicbookFilesStore
import com.lanvivan.data.mapper.toComicbookMetaModel
import com.lanvivan.data.remote.model.ComicbookMetaModel
import com.lanvivan.data.utils.NullResultException
import com.lanvivan.domain.model.Comicbook
import rx.Single

private class ComicbookMetaFlow(
    private val isPreviewAccepted: Boolean,
    private val impl: ComicbookRepositoryImpl,
    private val comicbook: Comicbook
) : (ComicbookMetaModel?) -> Single<ComicbookMetaModel> {

    override fun invoke(model: ComicbookMetaModel?): Single<ComicbookMetaModel> {
        // Stored metadata is reused only if it can be decrypted and its preview state is acceptable
        if (model?.encryptionKey != null && (!model.isPreview || isPreviewAccepted)) {
            return Single.just(model)
        }
        return with(impl) {
            remoteStore.getComicbookMeta(comicbook.uuid)
                .flatMap { metaResult ->
                    encryptionKeyStoreRemote.getKey(metaResult.key.url)
                        .map { metaResult.toComicbookMetaModel(it) }
                }
                .map { meta ->
                    if (meta.isPreview && !isPreviewAccepted) {
                        // Throwing inside map fails the returned Single with this error, so
                        // nothing gets saved.
                        throw NullResultException("Preview metadata from remote store, but isPreviewAccepted == false")
                    }
                    meta
                }
                .doOnSuccess { meta ->
                    filesStore.saveComicbookMetaFile(comicbook.uuid, meta, ComicbookFilesStore.Storage.TEMP)
                }
        }
    }
}
