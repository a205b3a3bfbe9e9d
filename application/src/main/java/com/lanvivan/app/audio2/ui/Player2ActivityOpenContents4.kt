package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.Flow

/**
 * Hands out the view model's progress flow for a chapter; nothing runs until collected.
 */
internal class Player2ActivityOpenContents4(private val viewModel: Player2ViewModel) : (Int) -> Flow<Int> {

    private fun observeChapterDownloadProgress2(chapterId: Int): Flow<Int> =
        viewModel.observeChapterDownloadProgress(chapterId)

    override fun invoke(p1: Int): Flow<Int> {
        return observeChapterDownloadProgress2(p1)
    }
}
