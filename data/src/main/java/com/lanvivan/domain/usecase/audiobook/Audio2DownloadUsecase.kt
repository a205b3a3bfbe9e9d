/*
 * Declares how audiobook downloads are controlled. Suspend calls start a download of a whole book,
 * from a chapter onward, or over cellular, and plain calls cancel, remove, reprioritize or stop
 * downloads by audiobook id or for all of them.
 */
package com.lanvivan.domain.usecase.audiobook

import com.lanvivan.domain.model.Audiobook

interface Audio2DownloadUsecase {

    suspend fun downloadAudiobook(audiobook: Audiobook, isCellularAllowed: Boolean)

    suspend fun downloadFromChapter(audiobook: Audiobook, chapterIndex: Int, isCellularAllowed: Boolean)

    suspend fun downloadAudiobookOverCellular(audiobook: Audiobook, isCellularAllowed: Boolean)

    fun cancelDownload(audiobookId: String)

    fun cancelAllDownloads()

    fun removeAudiobookDownload(audiobookId: String)

    fun prioritizeChapter(audiobookId: String, chapterIndex: Int)

    fun stopAllDownloads()
}
