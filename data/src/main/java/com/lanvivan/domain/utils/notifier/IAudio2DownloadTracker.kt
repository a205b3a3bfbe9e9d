/*
 * Supplies per-audiobook progress as a Flow or a snapshot, plus one error stream.
 */
package com.lanvivan.domain.utils.notifier

import kotlinx.coroutines.flow.Flow

interface IAudio2DownloadTracker {

    fun observeProgress(audiobookId: String): Flow<Int>

    fun getAudiobookProgress(audiobookId: String): Int?

    fun observeErrors(): Flow<Throwable?>
}
