/*
 * Keeps a fixed snapshot of one download's id, request bytes, URI, state and progress, so two
 * snapshots compare equal when all their fields match. The request bytes are decoded into
 * DownloadData only when first needed. The reported length uses the stored value and falls back to
 * the decoded expected size when that value is unset.
 */
package com.lanvivan.app.audio2.download.tracker

import com.lanvivan.app.audio2.common.Audio2IdHelper
import com.lanvivan.app.audio2.download.DownloadData
import com.google.android.exoplayer2.C

internal class ImmutableDownload(
    val idWithIndex: Audio2IdHelper.IdWithIndex,
    private val requestData: ByteArray,
    val uri: String,
    val state: Int,
    val bytesDownloaded: Long,
    private val rawContentLength: Long,
    val percentDownloaded: Int
) {
    /**
     * Decoded once, on first access; equals, hashCode and toString never trigger decoding.
     */
    val downloadData: DownloadData by lazy { DownloadData.fromBytes(requestData) }

    val contentLength: Long
        get() = if (rawContentLength != C.LENGTH_UNSET.toLong()) {
            rawContentLength
        } else {
            downloadData.expectedSize
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImmutableDownload) return false

        if (idWithIndex != other.idWithIndex) return false
        // Arrays compare by identity with !=, so the bytes are checked by content; hashCode uses
        // contentHashCode to match.
        if (!requestData.contentEquals(other.requestData)) return false
        if (uri != other.uri) return false
        if (state != other.state) return false
        if (bytesDownloaded != other.bytesDownloaded) return false
        if (rawContentLength != other.rawContentLength) return false
        if (percentDownloaded != other.percentDownloaded) return false

        return true
    }


    override fun hashCode(): Int {
        var result = idWithIndex.hashCode()
        result = 31 * result + requestData.contentHashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + state
        result = 31 * result + bytesDownloaded.hashCode()
        result = 31 * result + rawContentLength.hashCode()
        result = 31 * result + percentDownloaded
        return result
    }

    /**
     * Prints the raw stored length under the name contentLength, not the value after the fallback.
     */
    override fun toString(): String {
        return "ImmutableDownload(" +
            "idWithIndex=$idWithIndex, " +
            "requestData=${requestData.contentToString()}, " +
            "uri=$uri, " +
            "state=$state, " +
            "bytesDownloaded=$bytesDownloaded, " +
            "contentLength=$rawContentLength, " +
            "percentDownloaded=$percentDownloaded" +
            ")"
    }


}
