/*
 * Holds one flag, useCellular, as the options for a download.
 */
package com.lanvivan.domain.model.downloader

data class DownloaderOptions(
    val useCellular: Boolean,
)
