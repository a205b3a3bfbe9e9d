/*
 * Pairs stream opening with progress callbacks keyed by URI string, registered and removed under
 * that same URI.
 */
package com.lanvivan.downloader.base.file

import com.lanvivan.downloader.base.state.Progress
import java.io.InputStream

interface IProgressFileDownloader {
    fun openStream(uri: String): InputStream

    fun addOnProgressListener(
        uri: String,
        onProgressListener: (Progress) -> Unit
    )

    fun removeOnProgressListener(uri: String)
}
