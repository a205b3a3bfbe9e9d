/*
 * Suspends by handing the given activity to its collectPositionState call.
 */
package com.lanvivan.app.audio2.ui

suspend fun collectPositionStateWhenStarted(receiver: Player2Activity) {
    receiver.collectPositionState()
}
