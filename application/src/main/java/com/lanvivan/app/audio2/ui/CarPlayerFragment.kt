/*
 * Shows the player as a full-screen car dialog, taking all state and commands from the
 * activity-scoped Player2ViewModel. onViewCreated looks up the views, colors the dialog with the
 * audiobook color, wires the taps and the seek bar, and starts two coroutines tied to the view
 * lifecycle. One coroutine writes position updates into the text and the seek bar, and the other
 * drives the play/pause icon. Taps go to the view model's playback commands, and the close button
 * dismisses the dialog. The screen stays awake while the root view is shown.
 */
package com.lanvivan.app.audio2.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.lanvivan.R
import com.lanvivan.app.audio2.utils.bindPlaybackState
import com.lanvivan.app.audio2.utils.bindSeekBar
import com.lanvivan.app.audio2.utils.getAudiobookColor
import com.lanvivan.app.preferences.PlayerPreferences
import com.lanvivan.common.android.animateRotate
import com.lanvivan.utils.imageLoader

class CarPlayerFragment : DialogFragment(R.layout.fragment_player_car) {
    /**
     * activityViewModels hands back the activity's instance, so this dialog sees the same playback
     * state as the screen that opened it.
     */
    val viewModelDelegate by activityViewModels<Player2ViewModel>()

    private lateinit var seekBar: SeekBar
    private lateinit var buttonClose: ImageButton
    private lateinit var imageViewCover: ImageView
    private lateinit var root: LinearLayout
    private lateinit var imageViewBackground: ImageView
    private lateinit var imageViewPlayPause: ImageView
    private lateinit var layoutRewind: FrameLayout
    private lateinit var imageViewRewind: ImageView
    private lateinit var layoutFastForward: FrameLayout
    private lateinit var imageViewFastForward: ImageView
    private lateinit var textViewRewind: TextView
    private lateinit var textViewFastForward: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var textViewCurrentPosition: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, or the no-title style and theme
        // are not applied.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_PlayerCarTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(view) {
        seekBar = findViewById(R.id.seekBar)
        buttonClose = findViewById(R.id.imageViewButtonClose)
        imageViewCover = findViewById(R.id.imageViewCover)
        root = findViewById(R.id.root)
        imageViewBackground = findViewById(R.id.imageViewBackground)
        imageViewPlayPause = findViewById(R.id.imageViewPlayPause)
        layoutRewind = findViewById(R.id.layoutRewind)
        imageViewRewind = findViewById(R.id.imageViewRewind)
        layoutFastForward = findViewById(R.id.layoutFastForward)
        imageViewFastForward = findViewById(R.id.imageViewFastForward)
        textViewRewind = findViewById(R.id.textViewRewind)
        textViewFastForward = findViewById(R.id.textViewFastForward)
        progressBar = findViewById(R.id.progressBar)
        textViewCurrentPosition = findViewById(R.id.textViewCurrentPosition)

        // applyTheme uses root and imageViewBackground, so it must come after the lookups above.
        applyTheme()

        setupClickListeners()

        bindSeekBar(seekBar, viewModelDelegate)

        // launchWhenStarted pauses collection while the view is below STARTED. The scope is
        // cancelled with the view, so the lateinit views are not touched after teardown.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            collectPosition()
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            animatePlayPause()
        }

        buttonClose.setOnClickListener {
            onButtonCloseClick(it)
        }

        // The cover is read once from the current value, so a later audiobook change does not
        // reload the image here.
        val audiobook = viewModelDelegate.audiobookState.value

        val coverUrl = audiobook.cover.large
        imageLoader(true).displayImage(coverUrl, imageViewCover)

        root.keepScreenOn = true

    }

    /**
     * Both drawables are built each time this coroutine starts. A resource that fails to parse
     * throws rather than leaving the button without an icon.
     */
    private suspend fun animatePlayPause() {
        val pauseToPlayAnimation = AnimatedVectorDrawableCompat.create(
            requireContext(),
            R.drawable.avd_pause_to_play_100dp
        ) ?: throw IllegalStateException("Can not parse avd_pause_to_play_100dp animation.")

        val playToPauseAnimation = AnimatedVectorDrawableCompat.create(
            requireContext(),
            R.drawable.avd_play_to_pause_100dp
        ) ?: throw IllegalStateException("Can not parse avd_play_to_pause_100dp animation.")

        bindPlaybackState(
            playToPauseAnimation,
            pauseToPlayAnimation,
            viewModelDelegate.playbackViewState,
            progressBar,
            imageViewPlayPause
        )
    }

    /**
     * collect keeps running until the view lifecycle scope is cancelled. Each emission replaces
     * the position text.
     */
    private suspend fun collectPosition() {
        viewModelDelegate.positionViewState.collect {
            textViewCurrentPosition.text = it.currentPositionStr

            // Leave the seek bar alone while the user is dragging it
            if (!viewModelDelegate.booleanState.value) {
                // chapterProgress is a fraction of the current chapter, scaled to the bar's
                // range: 0.25 with a max of 1000 gives 250.
                seekBar.progress = (it.chapterProgress * seekBar.max).toInt()
            }
        }
    }

    private fun onButtonCloseClick(view: View) {
        dismiss()
    }

    private fun applyTheme() {
        // One color fills the root, the background tint and both system bars, so the dialog reads
        // as a single surface.
        val audiobookColor = requireContext().getAudiobookColor(audiobook = viewModelDelegate.audiobookState.value)

        root.setBackgroundColor(audiobookColor)
        imageViewBackground.backgroundTintList = ColorStateList.valueOf(audiobookColor)

        // dialog is null when the fragment is shown embedded rather than as a dialog. In that case
        // only the view colors are applied.
        dialog?.window?.let {
            // statusBarColor only takes effect when the translucent-status flag is cleared and the
            // draws-system-bar-backgrounds flag is set.
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = audiobookColor
            it.navigationBarColor = audiobookColor
        }
    }

    private fun setupClickListeners() {
        imageViewPlayPause.setOnClickListener {
            onPlayPauseClick(it)
        }

        layoutRewind.setOnClickListener {
            onRewindClick(it)
        }

        layoutFastForward.setOnClickListener {
            onFastForwardClick(it)
        }

        // The preferences hold milliseconds, and integer division shows whole seconds: 15000
        // becomes "15" and 1500 becomes "1".
        textViewRewind.text = "${PlayerPreferences.playerRewindMs / 1000}"
        textViewFastForward.text = "${PlayerPreferences.playerFastForwardMs / 1000}"
    }

    private fun onPlayPauseClick(view: View) {
        val playbackState = viewModelDelegate.playbackViewState.value
        // Only the Ready state toggles playback. Any other state retries playback, so a tap
        // outside Ready restarts playback instead of pausing.
        if (playbackState is Player2ViewModel.PlaybackViewState.Ready) {
            viewModelDelegate.togglePlayback()
        } else {
            viewModelDelegate.retryPlayback()
        }
    }

    private fun onRewindClick(view: View) {
        // The rotation sign follows the jump, negative for rewind and positive for fast-forward.
        // The animation starts before the view model call.
        imageViewRewind.animateRotate(-5f)
        viewModelDelegate.rewind()
    }

    private fun onFastForwardClick(view: View) {
        imageViewFastForward.animateRotate(5f)
        viewModelDelegate.fastForward()
    }
}
