package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.delay

// Waits five seconds, then hides the controls.
suspend fun Player3Activity.hideAfterDelay() {
    // If the coroutine is cancelled during this wait, the controls stay visible.
    delay(5000L)
    setControlsVisible(false)
}
