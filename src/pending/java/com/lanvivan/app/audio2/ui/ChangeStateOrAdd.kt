/*
 * Saves the player's audiobook: a readable one has its state changed, and any other is added, then
 * announced with an AudiobookAdded event.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.app.audio2.utils.getAudiobookChapterOffset
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.ICard

private suspend fun Player2ViewModel.changeStateOrAdd(
    currentAudiobook: Audiobook,
    state: ICard.State?,
    trackEvent: Boolean?
) {
    if (currentAudiobook.isReadable) {
        // With neither state nor trackEvent given, nothing is changed.
        if (state != null || trackEvent != null) {
            changeAudiobookStateUsecase.executeSuspend(currentAudiobook, state, trackEvent)
        }
    } else {
        // The defaults are PENDING and no tracking. listened sums whole seconds, so position 90500
        // ms and offset 3600000 ms give 90 + 3600 = 3690.
        val addedAudiobook = addAudiobookUsecase.addAudiobookSuspend(
            book = currentAudiobook,
            state = state ?: ICard.State.PENDING,
            trackAddedEvent = trackEvent ?: false,
            listened = (player.position.value / 1000).toInt() +
                    (getAudiobookChapterOffset(player.metadata.value) / 1000).toInt(),
            progress = player.progress.value
        )
        sendEvent(Player2ViewModel.Event.AudiobookAdded(addedAudiobook))
    }
}
