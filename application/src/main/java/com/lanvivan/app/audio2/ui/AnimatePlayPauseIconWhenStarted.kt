/*
 * Suspends by handing the given activity to its animatePlayPauseIcon call.
 */
package com.lanvivan.app.audio2.ui

suspend fun animatePlayPauseIconWhenStarted(receiver: Player2Activity) {
    receiver.animatePlayPauseIcon()
}
