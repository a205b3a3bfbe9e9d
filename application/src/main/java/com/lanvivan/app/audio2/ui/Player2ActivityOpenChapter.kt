/*
 * Hands a chapter index from the player screen to the view model, which opens that chapter.
 */
package com.lanvivan.app.audio2.ui

internal class Player2ActivityOpenChapter(private val viewModel: Player2ViewModel) : (Int) -> Unit {

    private fun openChapter(chapterIndex: Int) {
        viewModel.openChapter(chapterIndex)
    }

    override fun invoke(chapterIndex: Int) {
        openChapter(chapterIndex)
    }
}
