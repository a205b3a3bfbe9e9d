/*
 * Hands a chapter index from the player screen to the view model to start its download, together
 * with whether the request came from the menu.
 */
package com.lanvivan.app.audio2.ui

internal class Player2ActivityStartChapterDownload(private val viewModel: Player2ViewModel) : (Int, Boolean) -> Unit {

    private fun startDownloadChapter(chapterIndex: Int, fromMenu: Boolean) {
        viewModel.startDownloadChapter(chapterIndex, fromMenu)
    }

    override fun invoke(chapterIndex: Int, fromMenu: Boolean) {
        startDownloadChapter(chapterIndex, fromMenu)
    }
}
