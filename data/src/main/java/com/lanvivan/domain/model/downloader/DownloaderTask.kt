/*
 * Bundles a task uuid, its typed data and its download options.
 */
package com.lanvivan.domain.model.downloader

data class DownloaderTask<T>(
    val uuid: String,
    val data: DownloaderData<T>,
    val options: DownloaderOptions,
)
