/*
 * Each emission checks whether the current audiobook's playlist is incomplete and calls the
 * owner's onPlaylistIncomplete or onPlaylistComplete handler.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.FlowCollector

private class OfflineCheckCollector(private val owner: Player2ViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleOfflineCheck(value)
    }

    private suspend fun handleOfflineCheck(value: Boolean) {
        if (owner.audio2PlaylistUsecase.hasNotFullPlaylistForAvailableAudiobook(owner.audiobook.value)) {
            owner.onPlaylistIncomplete()
        } else {
            owner.onPlaylistComplete()
        }
    }
}
