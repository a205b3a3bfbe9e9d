/*
 * Hands a chapter index from the player screen to the view model, which cancels that chapter's
 * download.
 */
package com.lanvivan.app.audio2.ui

internal class Player2ActivityCancelChapterDownload(private val viewModel: Player2ViewModel) : (Int) -> Unit {

    private fun cancelDownloadChapter(chapterIndex: Int) {
        viewModel.cancelDownloadChapter(chapterIndex)
    }

    override fun invoke(chapterIndex: Int) {
        cancelDownloadChapter(chapterIndex)
    }
}
