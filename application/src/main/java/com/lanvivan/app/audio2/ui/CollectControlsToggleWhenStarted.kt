/*
 * Suspends by handing the given activity to its collectControlsToggle call.
 */
package com.lanvivan.app.audio2.ui

suspend fun collectControlsToggleWhenStarted(receiver: Player2Activity) {
    receiver.collectControlsToggle()
}
