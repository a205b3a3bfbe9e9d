/*
 * Maps a preview flag to a ResourceProvider.IsInPreviewState.
 */
package com.lanvivan.reader.book

import com.lanvivan.reader.book.model.document.resource.ResourceProvider

private object SetProgressIsInPreviewSingle : (Boolean) -> ResourceProvider.IsInPreviewState {
    override fun invoke(isInPreview: Boolean): ResourceProvider.IsInPreviewState {
        return if (isInPreview) {
            // True yields a newly built InPreview on every call.
            ResourceProvider.IsInPreviewState.InPreview()
        } else {
            // False always returns the single shared OutsidePreview value.
            ResourceProvider.IsInPreviewState.OutsidePreview
        }
    }
}
