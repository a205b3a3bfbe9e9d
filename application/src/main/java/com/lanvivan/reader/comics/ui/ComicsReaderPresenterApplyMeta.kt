/*
 * Applies loaded comics metadata by setting the reader background, passing preview and page-count
 * info to the position tracker, then setting up pagination and pages on the UI manager.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import com.lanvivan.reader.comics.model.ComicsMeta
import io.reactivex.functions.Consumer

internal class ComicsReaderPresenterApplyMeta(
    private val presenter: ComicsReaderPresenter
) : Consumer<ComicsMeta> {
    override fun accept(meta: ComicsMeta) {
        val viewer = presenter.comicsReader
        viewer.settings.backgroundColor = meta.comicsColor
        // isPreview is taken from hasMorePages, so a comic reporting more pages is tracked as a
        // preview.
        viewer.positionTracker.setComicsMetaInfo(
            PositionTracker.ComicsMetaInfo(
                isPreview = meta.hasMorePages,
                pagesCount = meta.availablePagesCount,
                importUrn = meta.importUrn
            )
        )

        val viewModel = presenter.viewModel.uiManager
        viewModel.setInvertedPagination(meta.invertedPagination)
        viewModel.setPages(ComicsReaderPresenter.toPageViewInfos(meta.pages))
    }
}
