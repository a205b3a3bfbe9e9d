/*
 * Abstracts opening a remote URI as a readable InputStream.
 */
package com.lanvivan.downloader.base.file

import java.io.InputStream

interface IFileDownloader {
    fun openStream(uri: String): InputStream
}
