/*
 * A ViewModel that exposes the downloaded audiobooks size from the formatter and clears storage by
 * asking the download use case to stop all downloads.
 */
package com.lanvivan.app.audio2.ui.settings

import androidx.lifecycle.ViewModel
import com.lanvivan.app.audio2.download.format.DownloadedAudiobooksSizeFormatter
import com.lanvivan.domain.usecase.audiobook.Audio2DownloadUsecase
import javax.inject.Inject

class Audio2ClearStorageViewModel @Inject constructor(
    private val downloadUsecase: Audio2DownloadUsecase,
    downloadedAudiobooksSizeFormatter: DownloadedAudiobooksSizeFormatter) : ViewModel() {

    val downloadedSize = downloadedAudiobooksSizeFormatter.observeDownloadedGb()

    fun clearStorage() {
        downloadUsecase.stopAllDownloads()
    }
}
