/*
 * Supplies the reader with comic metadata fetched through the use case with previews accepted. The
 * result is converted by toReaderComicsMeta and kept after the first success.
 */
package com.lanvivan.app.comics.data

import com.lanvivan.common.rx.interop.toV2Single
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.usecase.comicbook.ComicbookMetaUsecase
import com.lanvivan.reader.comics.model.ComicsMeta
import com.lanvivan.reader.comics.model.source.ComicsDataSource
import io.reactivex.Single

class ComicsRemoteDataSource(
    private val comicbook: Comicbook,
    private val comicbookMetaUsecase: ComicbookMetaUsecase
) : ComicsDataSource {

    private var meta: ComicsMeta? = null

    override fun getMeta(): Single<ComicsMeta> {
        return when {
            meta != null -> Single.just(meta!!)
            else -> {
                comicbookMetaUsecase.getComicbookMeta(comicbook, isPreviewAccepted = true)
                    .map { it.toReaderComicsMeta() }
                    .doOnSuccess { meta = it }
                    .toV2Single()
            }
        }
    }

    override fun release() {
        // Asks the use case to drop its cached copy without waiting for it, and the subscription
        // ignores any failure. The local copy is then cleared so the next getMeta fetches again.
        comicbookMetaUsecase.removeMetaCache(comicbook).onErrorComplete().subscribe()
        meta = null
    }
}
