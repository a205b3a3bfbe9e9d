/*
 * Adapts Player2ViewModel.cancelDownloadChapter into an (Int) -> Unit function value that passes
 * its argument straight through.
 */
package com.lanvivan.app.audio2.ui

internal class CancelDownloadChapterRef(
    private val receiver: Player2ViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.cancelDownloadChapter(p1)
    }
}
