package com.lanvivan.app.audio2.ui

/**
 * Chapter-list callback; forwards the chapter index and the from-menu flag unchanged.
 */
internal class Player2ActivityOpenContents2(private val viewModel: Player2ViewModel) : (Int, Boolean) -> Unit {

    private fun startDownloadChapter2(chapterIndex: Int, fromMenu: Boolean) {
        viewModel.startDownloadChapter(chapterIndex, fromMenu)
    }

    override fun invoke(p1: Int, p2: Boolean) {
        startDownloadChapter2(p1, p2)
    }
}
