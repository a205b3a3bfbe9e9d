/*
 * Suspends by handing the given activity to its showAudio1Removed call.
 */
package com.lanvivan.app.audio2.ui

suspend fun showAudio1RemovedWhenStarted(receiver: Player2Activity) {
    receiver.showAudio1Removed()
}
