/*
 * Hands the player screen the view model's download-progress flow for one chapter.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.Flow

internal class Player2ActivityChapterDownloadProgress(private val viewModel: Player2ViewModel) : (Int) -> Flow<Int> {

    private fun observeChapterDownloadProgress(chapterId: Int): Flow<Int> =
        viewModel.observeChapterDownloadProgress(chapterId)

    /**
     * Each call asks the view model again, so it returns whatever flow the view model builds for
     * that id.
     */
    override fun invoke(chapterId: Int): Flow<Int> {
        return observeChapterDownloadProgress(chapterId)
    }
}
