package com.lanvivan.reader.comics.ui

import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import com.lanvivan.reader.comics.model.ComicsMeta
import io.reactivex.functions.Consumer

private class ComicsReaderPresenterApplyMeta(
    private val presenter: ComicsReaderPresenter
) : Consumer<ComicsMeta> {
    override fun accept(meta: ComicsMeta) {
        val viewer = presenter.comicsReader
        viewer.colorManager.setComicsColor(meta.comicsColor)
        // The tracker gets only the page counts and importUrn, not the page list itself.
        viewer.positionTracker.setComicsMetaInfo(
            PositionTracker.ComicsMetaInfo(
                hasMorePages = meta.hasMorePages,
                availablePageCount = meta.availablePagesCount,
                importUrn = meta.importUrn
            )
        )

        val viewModel = presenter.viewModel.uiManager
        // Direction is applied before the pages are set.
        viewModel.setInvertedPagination(meta.isInvertedPagination)
        viewModel.setPages(ComicsReaderPresenter.toPageViewInfoList(meta.pages))
    }
}
