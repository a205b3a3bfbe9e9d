package com.lanvivan.app.audio2.ui

/**
 * Chapter-list callback; the Int is passed to removeChapter as its chapterId argument.
 */
internal class Player2ActivityOpenContents3(private val viewModel: Player2ViewModel) : (Int) -> Unit {

    private fun removeChapter2(chapterId: Int) {
        viewModel.removeChapter(chapterId)
    }

    override fun invoke(p1: Int) {
        removeChapter2(p1)
    }
}
