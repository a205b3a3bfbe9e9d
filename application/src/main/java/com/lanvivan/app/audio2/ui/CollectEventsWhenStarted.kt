/*
 * Suspends by handing the given activity to its collectEvents call.
 */
package com.lanvivan.app.audio2.ui

suspend fun collectEventsWhenStarted(receiver: Player2Activity) {
    receiver.collectEvents()
}
