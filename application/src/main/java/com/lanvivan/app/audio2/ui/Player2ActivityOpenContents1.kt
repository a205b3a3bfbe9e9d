package com.lanvivan.app.audio2.ui

/**
 * Chapter-list callback; the Int is the chapter index whose download gets cancelled.
 */
internal class Player2ActivityOpenContents1(private val viewModel: Player2ViewModel) : (Int) -> Unit {

    private fun cancelDownloadChapter2(chapterIndex: Int) {
        viewModel.cancelDownloadChapter(chapterIndex)
    }

    override fun invoke(p1: Int) {
        cancelDownloadChapter2(p1)
    }
}
