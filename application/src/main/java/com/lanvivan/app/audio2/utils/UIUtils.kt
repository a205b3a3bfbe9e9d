/*
 * Binds player views to the view model: the play button follows a flow of playback states, the
 * seek bar reports drags and seeks, and covers yield a card colour.
 */
package com.lanvivan.app.audio2.utils

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.lanvivan.R
import com.lanvivan.app.audio2.ui.Player2ViewModel
import com.lanvivan.common.android.setVisibleAnimated
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.utils.ColorUtils
import kotlinx.coroutines.flow.Flow

suspend fun bindPlaybackState(playDrawable: AnimatedVectorDrawableCompat,
                              pauseDrawable: AnimatedVectorDrawableCompat,
                              playbackViewState: Flow<Player2ViewModel.PlaybackViewState>,
                              progressBar: ProgressBar,
                              imageView: ImageView) {
    // Keeping the previous state lets each emission be compared with the last, so the icon
    // animates only when showPlayIcon flips.
    var prevState: Player2ViewModel.PlaybackViewState? = null
    // collect suspends until the flow ends, so the caller's coroutine scope bounds how long the
    // views stay bound.
    playbackViewState.collect {
        val isFirst = prevState == null
        val playingChanged = isFirst || it.showPlayIcon != prevState?.showPlayIcon

        prevState = it

        if (isFirst) {
            // First state: show the drawable without animating
            imageView.setImageDrawable(if (it.showPlayIcon) pauseDrawable else playDrawable)
        } else if (playingChanged) {
            val drawable = if (it.showPlayIcon) playDrawable else pauseDrawable
            imageView.setImageDrawable(drawable)
            drawable.start()
        }

        // Checked on every emission, the Loading state shows the progress bar, disables the button
        // and fades it to 0.44 alpha over 300 ms.
        val isLoading = it is Player2ViewModel.PlaybackViewState.Loading

        progressBar.setVisibleAnimated(isLoading, 300L)
        imageView.isEnabled = !isLoading
        val alpha = if (isLoading) 0.44f else 1f
        imageView.animate().alpha(alpha)
            .setDuration(300L)
            .start()
    }
}

fun Context.getAudiobookColor(audiobook: Audiobook): Int {
    val emptyColor = ContextCompat.getColor(this, R.color.mine_shaft)
    // Color.parseColor throws IllegalArgumentException on an unparseable cover color string.
    val cardColor = audiobook.cover.backgroundColorHex?.let(Color::parseColor)
    // A cover colour, when present, is blended with mine_shaft; without one the brand colour is
    // used unchanged.
    return if (cardColor != null) {
        ColorUtils.blendColors(emptyColor, cardColor)
    } else {
        ContextCompat.getColor(this, R.color.brand_primary_600)
    }
}

fun bindSeekBar(seekBar: SeekBar, viewModel: Player2ViewModel, onStopTrackingTouch: (() -> Unit)? = null) {

    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Fraction of the bar, e.g. progress 30 of max 120 gives 0.25; pushed for programmatic
            // changes too, since fromUser is ignored.
            viewModel.progressState.value = progress / seekBar.max.toDouble()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // booleanState stays true for the length of a drag.
            viewModel.booleanState.value = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Clears the drag flag and runs the callback before seeking to the final fraction.
            viewModel.booleanState.value = false
            onStopTrackingTouch?.invoke()
            viewModel.seekToPercent(seekBar.progress / seekBar.max.toDouble())
        }

    })
}
