/*
 * Hands a chapter id from the player screen to the view model, which removes that chapter.
 */
package com.lanvivan.app.audio2.ui

internal class Player2ActivityRemoveChapter(private val viewModel: Player2ViewModel) : (Int) -> Unit {

    private fun removeChapter(chapterId: Int) {
        viewModel.removeChapter(chapterId)
    }

    override fun invoke(chapterId: Int) {
        removeChapter(chapterId)
    }
}
