/*
 * Writes a non-null ComicbookMetaModel to the persistent storage of the repository's files store,
 * under the file name fixed at construction, when invoked as a callback.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.store.ComicbookFilesStore
import com.lanvivan.data.remote.model.ComicbookMetaModel

/**
 * Saves [ComicbookMetaModel] to persistent storage.
 */
internal class ComicbookMetaFileSaver(
        private val repository: ComicbookRepositoryImpl,
        private val fileName: String
) : (ComicbookMetaModel?) -> Unit {

    override fun invoke(model: ComicbookMetaModel?) {
        repository.filesStore.saveComicbookMetaFile(
                fileName,
                model!!,
                ComicbookFilesStore.Storage.PERSISTENT
        )
    }
}
