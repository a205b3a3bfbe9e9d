/*
 * Carries per-download metadata (expected size, audiobook title, cellular permission) inside the
 * opaque data bytes of an ExoPlayer DownloadRequest. toBytes encodes the three fields as a UTF-8
 * JSON object with the keys size, title and cellular, and fromBytes parses the same keys back. The
 * extension setDownloadData attaches the bytes to a request builder, and fromDownloadRequest reads
 * them back from a built request.
 */
package com.lanvivan.app.audio2.download

import com.google.android.exoplayer2.offline.DownloadRequest
import org.json.JSONObject

internal data class DownloadData(
    val expectedSize: Long,
    val audiobookTitle: String,
    val isCellularAllowed: Boolean,
) {

    fun toBytes(): ByteArray {
        val json = JSONObject().apply {
            put("size", expectedSize)
            put("title", audiobookTitle)
            put("cellular", isCellularAllowed)
        }
        return json
            .toString()
            .toByteArray(Charsets.UTF_8)
    }

    companion object {
        // Create DownloadData object from DownloadRequest
        fun DownloadRequest.fromDownloadRequest(): DownloadData {
            return fromBytes(data)
        }

        // Create DownloadData object from ByteArray
        fun fromBytes(byteArray: ByteArray): DownloadData {
            val json = JSONObject(String(byteArray, Charsets.UTF_8))
            // The opt getters return default values for missing or mistyped keys, so JSON lacking
            // these keys yields default fields rather than an error, while bytes that are not a
            // JSON object still make the constructor above throw JSONException.
            val expectedSize = json.optLong("size")
            val audiobookTitle = json.optString("title")
            val isCellularAllowed = json.optBoolean("cellular")
            return DownloadData(
                expectedSize = expectedSize,
                audiobookTitle = audiobookTitle,
                isCellularAllowed = isCellularAllowed,
            )
        }

        // Use it with the DownloadRequest.Builder
        fun DownloadRequest.Builder.setDownloadData(downloadData: DownloadData): DownloadRequest.Builder {
            return setData(downloadData.toBytes())
        }
    }
}
