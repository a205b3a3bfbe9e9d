/*
 * Suspends by handing the given activity to its collectMetadataState call.
 */
package com.lanvivan.app.audio2.ui

suspend fun collectMetadataStateWhenStarted(receiver: Player2Activity) {
    receiver.collectMetadataState()
}
