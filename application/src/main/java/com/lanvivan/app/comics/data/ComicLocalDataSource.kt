/*
 * Supplies the reader with comic metadata read from local storage. It converts the use case's
 * ComicbookMetadata through toReaderComicsMeta and keeps the first successful result until release
 * is called.
 */
package com.lanvivan.app.comics.data

import com.lanvivan.common.rx.interop.toV2Single
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata
import com.lanvivan.domain.usecase.comicbook.ComicbookMetaUsecase
import com.lanvivan.reader.comics.model.ComicsMeta
import com.lanvivan.reader.comics.model.source.ComicsDataSource
import io.reactivex.Single

class ComicLocalDataSource(
    private val comicbook: Comicbook,
    private val comicbookMetaUsecase: ComicbookMetaUsecase
) : ComicsDataSource {

    /**
     * Set only by a successful load, so calls made before the first load completes each query the
     * use case again.
     */
    private var meta: ComicsMeta? = null

    override fun getMeta(): Single<ComicsMeta> {
        return when {
            meta != null -> Single.just(meta!!)
            else -> {
                comicbookMetaUsecase.getLocalComicbookMeta(comicbook)
                    .map(ComicbookMetadata::toReaderComicsMeta)
                    .doOnSuccess { meta = it }
                    .toV2Single()
            }
        }
    }

    override fun release() {
        meta = null
    }
}
