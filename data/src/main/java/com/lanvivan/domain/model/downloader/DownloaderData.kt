/*
 * Pairs a uuid string with a nullable payload of any type.
 */
package com.lanvivan.domain.model.downloader

data class DownloaderData<T>(
    val uuid: String,
    val value: T?,
)
