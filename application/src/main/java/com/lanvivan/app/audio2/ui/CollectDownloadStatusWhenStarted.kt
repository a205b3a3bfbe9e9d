/*
 * Suspends by handing the given activity to its collectDownloadStatus call.
 */
package com.lanvivan.app.audio2.ui

suspend fun collectDownloadStatusWhenStarted(receiver: Player2Activity) {
    receiver.collectDownloadStatus()
}
