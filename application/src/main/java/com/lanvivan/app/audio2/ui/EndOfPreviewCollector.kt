/*
 * Watches playback states and opens the paywall in the end-of-audiobook-preview mode when a state
 * carries error code 100.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.session.PlaybackStateCompat
import com.lanvivan.app.subscription.PaywallInfo
import kotlinx.coroutines.flow.FlowCollector

private class EndOfPreviewCollector(private val owner: Player2ViewModel) : FlowCollector<PlaybackStateCompat> {
    override suspend fun emit(value: PlaybackStateCompat) {
        handleEndOfPreview(value)
    }

    private fun handleEndOfPreview(value: PlaybackStateCompat) {
        // Code 100 marks the end of the audiobook preview.
        if (value.errorCode == 100)
            // Nothing here skips repeats, so each state with code 100 calls showPaywall again.
            owner.showPaywall(PaywallInfo.FromMode.END_OF_AUDIOBOOK_PREVIEW)
    }
}
