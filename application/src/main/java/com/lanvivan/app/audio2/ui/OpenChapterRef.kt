/*
 * Adapts Player2ViewModel.openChapter into an (Int) -> Unit function value that passes its
 * argument straight through.
 */
package com.lanvivan.app.audio2.ui

internal class OpenChapterRef(
    private val receiver: Player2ViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.openChapter(p1)
    }
}
