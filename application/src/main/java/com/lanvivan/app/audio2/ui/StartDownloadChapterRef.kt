/*
 * Adapts Player2ViewModel.startDownloadChapter into a two-argument function value that forwards
 * the Int and the Boolean in the same order.
 */
package com.lanvivan.app.audio2.ui

internal class StartDownloadChapterRef(
    private val receiver: Player2ViewModel
) : (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        receiver.startDownloadChapter(p1, p2)
    }
}
