/*
 * Turns a library Download record into an ImmutableDownload snapshot, keeping the content length
 * raw so the snapshot applies its own fallback.
 */
@file:JvmName("ImmutableDownloadKt")

package com.lanvivan.app.audio2.download.tracker

import com.lanvivan.app.audio2.common.Audio2IdHelper.toIdWithIndex
import com.google.android.exoplayer2.offline.Download

/**
 * The float percentage is truncated, so 42.9 becomes 42.
 */
internal fun Download.toImmutableDownload(): ImmutableDownload {
    return ImmutableDownload(
        idWithIndex = toIdWithIndex(),
        requestData = request.data,
        uri = request.uri.toString(),
        state = this.state,
        bytesDownloaded = this.bytesDownloaded,
        rawContentLength = this.contentLength,
        percentDownloaded = this.percentDownloaded.toInt()
    )
}
