/*
 * Exposes only the high-download-quality flag from a flow of offline audiobook preferences. Each
 * collection wraps the downstream collector in a private adapter and collects the source through
 * it, so every preferences value yields exactly one Boolean.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.app.preferences.AudiobookOfflinePreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms AudiobookOfflinePreferences to provide only highDownloadQuality indicator.
 */
internal class HighDownloadQualityFlow(
    private val source: Flow<AudiobookOfflinePreferences>
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<Boolean>
    ): FlowCollector<AudiobookOfflinePreferences> {

        override suspend fun emit(value: AudiobookOfflinePreferences) {
            // Repeated equal flags are not filtered out, because every upstream preferences
            // emission is forwarded.
            collector.emit(value.highDownloadQuality)
        }

    }

}
