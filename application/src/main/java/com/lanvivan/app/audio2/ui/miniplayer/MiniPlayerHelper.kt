/*
 * Drives a mini player view from the audio service connection's flows and sends the user's taps
 * and swipes back as transport controls. The constructor builds the view, hands it to the caller
 * through attachMiniPlayer and hides it. It then starts five collectors in the activity's
 * lifecycle scope, one per source: audiobook extras, playback state, metadata, position and the
 * rewind preference. Visibility follows the playback state alone and is reported through
 * onMiniPlayerVisibilityChanged. The decoded audiobook is kept in one state flow, which both the
 * cover and progress collector and the tap handler that opens the full player read.
 */
package com.lanvivan.app.audio2.ui.miniplayer

import android.content.res.ColorStateList
import android.graphics.Color
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.audio2.ui.Player2Activity
import com.lanvivan.app.audio2.utils.isEmpty
import com.lanvivan.app.preferences.PlayerPreferences
import com.lanvivan.common.fromByteArray
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.utils.imageLoader
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MiniPlayerHelper(
    private val activity: AppCompatActivity,
    attachMiniPlayer: (MiniPlayerView) -> Unit,
    private val onMiniPlayerVisibilityChanged: (visible: Boolean) -> Unit
) {
    private val miniPlayerView: MiniPlayerView = MiniPlayerView(context = activity)

    private val audio2ServiceConnection = Lanvivan.getAppComponent(activity)
        .audio2ServiceConnection()

    // The current audiobook is passed serialized in the session extras
    private val audiobookFlow = audio2ServiceConnection
        .extras
        .map { bundle ->
            val byteArray = bundle?.getByteArray("audiobookByteArray")

            // A missing bundle or key yields null. Eager sharing starts decoding at construction,
            // so the value is already current when the content is tapped.
            @Suppress("UNCHECKED_CAST")
            byteArray?.let(::fromByteArray) as Audiobook?
        }
        .stateIn(activity.lifecycleScope, SharingStarted.Eagerly, null)

    init {
        attachMiniPlayer(miniPlayerView)
        // Stays hidden until the first playback state reports buffering, playing or paused.
        miniPlayerView.visibility = View.GONE
        // launchWhenStarted suspends each collector while the activity is below STARTED, so the
        // views are not updated in the background.
        activity.lifecycleScope.launchWhenStarted { collectAudiobook() }
        activity.lifecycleScope.launchWhenStarted { collectPlaybackState() }
        activity.lifecycleScope.launchWhenStarted { collectMetadata() }
        activity.lifecycleScope.launchWhenStarted { collectPosition() }
        activity.lifecycleScope.launchWhenStarted { collectRewindPref() }
        // Swipe-to-next only fires while paused, because collectPlaybackState enables swiping only
        // in that state.
        miniPlayerView.onSwipedListener = { audio2ServiceConnection.transportControls?.skipToNext() }

        miniPlayerView.buttonRewind.setOnClickListener {
            audio2ServiceConnection.transportControls?.rewind()
        }

        miniPlayerView.buttonPlayPause.setOnClickListener {
            val state = audio2ServiceConnection.playbackStateFlow.value.state

            // Reads the latest state synchronously; any other state, such as stopped or none,
            // leaves the tap with no effect.
            when (state) {
                PlaybackStateCompat.STATE_PAUSED -> audio2ServiceConnection.transportControls?.play()

                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_BUFFERING -> audio2ServiceConnection.transportControls?.pause()
            }
        }

        miniPlayerView.swipeContent.setOnClickListener {
            // Does nothing until an audiobook has been decoded from the extras.
            audiobookFlow.value?.let { openPlayer(it) }
        }
    }

    private suspend fun collectAudiobook() {
        audiobookFlow
            .collect { audiobook ->
                when {
                    audiobook != null -> {
                        // Books without a background colour fall back to the theme's light primary
                        // colour.
                        val progressColor = when (val color = audiobook.cover.backgroundColorHex) {
                            null -> ContextCompat.getColor(activity, R.color.colorLightPrimary)
                            else -> Color.parseColor(color)
                        }

                        // With no audiobook, the tint is left as it was and the progress is reset
                        // to 0.
                        miniPlayerView.progressBar.progressTintList =
                            ColorStateList.valueOf(progressColor)
                    }

                    else -> miniPlayerView.progressBar.progress = 0
                }

                // Clearing the image on null keeps a previous book's cover from lingering.
                when (val coverUrl = audiobook?.cover?.large) {
                    null -> miniPlayerView.imageViewCover.setImageDrawable(null)
                    else -> imageLoader(true).displayImage(
                        coverUrl,
                        miniPlayerView.imageViewCover
                    )
                }
            }
    }

    private suspend fun collectPlaybackState() {
        // Both drawables are created once per collection so the identity check below can compare
        // them.
        val avdPlayToPause: AnimatedVectorDrawableCompat =
            AnimatedVectorDrawableCompat.create(activity, R.drawable.avd_play_to_pause)
                ?: throw IllegalStateException("Can not parse avd_play_to_pause")

        val avdPauseToPlay: AnimatedVectorDrawableCompat =
            AnimatedVectorDrawableCompat.create(activity, R.drawable.avd_pause_to_play)
                ?: throw IllegalStateException("Can not parse avd_pause_to_play")

        audio2ServiceConnection
            .playbackStateFlow
            .collect { playbackState ->
                val state = playbackState.state
                // Only these three states show the mini player; every other state hides it.
                val allowShowMiniPlayer = (state == PlaybackStateCompat.STATE_BUFFERING ||
                        state == PlaybackStateCompat.STATE_PLAYING ||
                        state == PlaybackStateCompat.STATE_PAUSED)

                miniPlayerView.visibility =
                    if (allowShowMiniPlayer) View.VISIBLE else View.GONE
                onMiniPlayerVisibilityChanged(allowShowMiniPlayer)
                miniPlayerView.refreshAdapter()
                miniPlayerView.setSwipeEnabled(state == PlaybackStateCompat.STATE_PAUSED)
                // Paused shows the pause-to-play animation, which ends on the play icon, and every
                // other state uses play-to-pause.
                val currentDrawable = when (state) {
                    PlaybackStateCompat.STATE_PAUSED -> avdPauseToPlay
                    else -> avdPlayToPause
                }

                // Repeated emissions of the same state don't restart the animation; it runs only
                // when the drawable actually switches.
                if (miniPlayerView.buttonPlayPause.drawable != currentDrawable) {
                    miniPlayerView.buttonPlayPause.setImageDrawable(currentDrawable)
                    currentDrawable.start()
                }
            }
    }

    private suspend fun collectMetadata() {
        audio2ServiceConnection
            .metadata2
            .collect { metadata ->
                miniPlayerView.textViewChapterName.visibility =
                    if (!metadata.isEmpty()) View.VISIBLE else View.GONE

                // Empty metadata shows a loading title with the chapter line hidden.
                when (metadata.isEmpty()) {
                    true -> miniPlayerView.textViewTitle.text =
                        activity.getString(R.string.home_loading)

                    false -> {
                        miniPlayerView.textViewTitle.text =
                            metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)

                        // The track number is zero-based, so track 0 is shown as chapter 1.
                        miniPlayerView.textViewChapterName.text =
                            activity.getString(
                                R.string.player_chapter_title_template,
                                (metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) + 1)
                            )
                    }
                }
            }
    }

    private suspend fun collectPosition() {
        audio2ServiceConnection
            .position
            .collect { position ->
                val metadata = audio2ServiceConnection.metadata2.value
                // Duration comes from the latest metadata value, so a position that arrives before
                // metadata sees a duration of 0.
                val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

                // A zero duration would divide by zero. Otherwise position 30000, max 1000 and
                // duration 120000 give 250, and multiplying before dividing keeps small ratios
                // from truncating to 0.
                miniPlayerView.progressBar.progress = when (duration == 0L) {
                    true -> 0
                    false -> (position * miniPlayerView.progressBar.max / duration).toInt()
                }
            }
    }

    private suspend fun collectRewindPref() {
        PlayerPreferences.observePref(PlayerPreferences::playerRewindMs)
            .collectLatest {
                // Shown in whole seconds: 15000 ms becomes "15" and 1500 ms becomes "1".
                miniPlayerView.textViewRewind.text = (it / 1000).toString()
            }
    }

    private fun openPlayer(audiobook: Audiobook) {
        Player2Activity.start(activity, audiobook)
    }
}
