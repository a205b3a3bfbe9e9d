/*
 * Suspends by handing the given activity to its collectIsPlaying call.
 */
package com.lanvivan.app.audio2.ui

suspend fun collectIsPlayingWhenStarted(receiver: Player2Activity) {
    receiver.collectIsPlaying()
}
