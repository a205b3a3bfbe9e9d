/*
 * Serves as the success callback for the preview state lookup. It feeds the bottom progress view
 * with preview details only when the state is InPreview.
 */
package com.lanvivan.reader.book

import com.lanvivan.reader.book.feature.progress.ReaderBottomProgressView
import com.lanvivan.reader.book.model.document.resource.ResourceProvider

/**
 * Shows the reading progress, taking the preview state of the book into account.
 */
class SetProgressPreviewAction(
    private val view: ReaderBottomProgressView,
    private val progress: Double,
    private val pageNumerationState: ReaderBottomProgressView.State.PageNumerationState,
    private val fragment: BookReaderFragment
) : (ResourceProvider.IsInPreviewState) -> Unit {
    override fun invoke(state: ResourceProvider.IsInPreviewState) {
        val inPreviewState = (state as? ResourceProvider.IsInPreviewState.InPreview)
        val previewEndProgress = inPreviewState?.previewEndProgress
        // The preview end is cut to an Int before dividing. For example, progress 20.0 with an end
        // of 40.7 gives 20 / 40 * 100 = 50.0. Any state other than InPreview gives 0.0.
        val previewPercentage = if (previewEndProgress != null) this.progress / previewEndProgress.toInt() * 100 else 0.0
        val isPreviewEnding = inPreviewState?.isPreviewEnding ?: false
        // The preview flag is true only for InPreview. The ending flag is shown only while the
        // fragment reports that the reader is not loading.
        view.updateProgress(
            progress, pageNumerationState, inPreviewState != null,
            previewPercentage,
            isPreviewEnding && !fragment.isReaderLoading()
        )
    }
}
