/*
 * Suspending extension that only delegates to Player3Activity.observePlayPauseIcon, giving
 * coroutines a top-level entry point.
 */
package com.lanvivan.app.audio2.ui

suspend fun Player3Activity.runPlayPauseIconObservation() {
    observePlayPauseIcon()
}
