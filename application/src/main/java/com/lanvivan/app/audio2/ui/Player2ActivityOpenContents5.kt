package com.lanvivan.app.audio2.ui

/**
 * Chapter-list callback that opens the chapter at the given index through the view model.
 */
internal class Player2ActivityOpenContents5(private val viewModel: Player2ViewModel) : (Int) -> Unit {

    private fun openChapter2(chapterIndex: Int) {
        viewModel.openChapter(chapterIndex)
    }

    override fun invoke(p1: Int) {
        openChapter2(p1)
    }
}
