/*
 * Exposes audiobook download settings and player skip lengths to a settings screen as flows, and
 * changes them on request. Each flow is read through observePref, and each action writes the
 * preference directly and returns nothing, so the screen picks up changes through the flows.
 */
package com.lanvivan.app.audio2.ui.settings

import androidx.lifecycle.ViewModel
import com.lanvivan.app.audio2.download.format.DownloadedAudiobooksSizeFormatter
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.preferences.PlayerPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class Audio2SettingsViewModel @Inject constructor(
    downloadedAudiobooksSizeFormatter: DownloadedAudiobooksSizeFormatter,
) : ViewModel() {

    val downloadedSize =
        downloadedAudiobooksSizeFormatter.observeDownloadedGb()

    /**
     * This and isHighQualityEnabled map fields of one audiobookOffline object, which both writers
     * below replace as a whole.
     */
    val isAudiobooksCellularAllowed: Flow<Boolean> =
        Preferences.observePref(Preferences::audiobookOffline)
            .map { it.downloadOverCellular }

    val saveOnSdCard: Flow<Boolean> =
        PlayerPreferences.observePref(PlayerPreferences::saveOnSdCard)

    val isHighQualityEnabled: Flow<Boolean> =
        Preferences.observePref(Preferences::audiobookOffline)
            .map { it.highDownloadQuality }

    val fastForwardValue: Flow<Long> =
        PlayerPreferences.observePref(PlayerPreferences::playerFastForwardMs)

    val rewindValue: Flow<Long> =
        PlayerPreferences.observePref(PlayerPreferences::playerRewindMs)

    fun toggleCellularAllowed() {
        // A copy keeps every other audiobookOffline field and flips only downloadOverCellular.
        Preferences.audiobookOffline = Preferences.audiobookOffline
            .copy(downloadOverCellular = !Preferences.audiobookOffline.downloadOverCellular)
    }

    fun setHighQualityEnabled(isHighQuality: Boolean) {
        Preferences.audiobookOffline =
            Preferences.audiobookOffline.copy(highDownloadQuality = isHighQuality)
    }

    fun toggleSaveOnSdCard() {
        PlayerPreferences.saveOnSdCard = !PlayerPreferences.saveOnSdCard
    }

    /**
     * Each step moves the stored milliseconds by 5000, so 15000 becomes 10000; the increase
     * methods add the same step.
     */
    fun decreaseFastForward() = run {
        PlayerPreferences.playerFastForwardMs = PlayerPreferences.playerFastForwardMs - 5000L
    }

    fun decreaseRewind() = run {
        PlayerPreferences.playerRewindMs = PlayerPreferences.playerRewindMs - 5000L
    }

    fun increaseFastForward() = run {
        PlayerPreferences.playerFastForwardMs = PlayerPreferences.playerFastForwardMs + 5000L
    }

    fun increaseRewind() = run {
        PlayerPreferences.playerRewindMs = PlayerPreferences.playerRewindMs + 5000L
    }

    companion object
}
