/*
 * Adapts Player2ViewModel.observeChapterDownloadProgress into a function value that returns the
 * view model's Flow<Int> for the Int it is given.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.Flow

internal class ObserveChapterDownloadProgressRef(
    private val receiver: Player2ViewModel
) : (Int) -> Flow<Int> {
    override fun invoke(p1: Int): Flow<Int> {
        return receiver.observeChapterDownloadProgress(p1)
    }
}
