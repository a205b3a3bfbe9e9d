/*
 * Shows a download control's state by switching between an icon ImageView and a circular progress
 * indicator, animating changes with animated vector drawables. Callers pass an integer to
 * setDownloadProgress, which maps it to a State, and transitionTo either applies it at once
 * through applyState or holds it in pendingState. A held state is released by the arrow-disappear
 * animation's end callback, or by a main-thread coroutine that waits for the current indeterminate
 * cycle to finish. The state field holds the latest requested state even while its visuals are
 * still pending.
 */
package com.lanvivan.app.audio2.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.lanvivan.R
import com.lanvivan.app.audio2.ui.Audio2DownloadButton.State.Downloaded
import com.lanvivan.app.audio2.ui.Audio2DownloadButton.State.Downloading
import com.lanvivan.app.audio2.ui.Audio2DownloadButton.State.Indeterminate
import com.lanvivan.app.audio2.ui.Audio2DownloadButton.State.NotDownloaded
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.isVisible
import com.lanvivan.common.android.show
import com.google.android.material.progressindicator.CircularProgressIndicator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Audio2DownloadButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {}

    sealed class State {
        object NotDownloaded : State()
        object Indeterminate : State()
        object Downloaded : State()
        /**
         * Being a data class, Downloading compares by progress, so a repeat of the same value
         * counts as no change in transitionTo.
         */
        data class Downloading(val progress: Int) : State()
    }

    private val imageView: ImageView
    private val progressIndicator: CircularProgressIndicator

    /**
     * Updated only after transitionTo returns, so transitionTo receives the old value as
     * previousState.
     */
    private var state: State = NotDownloaded

    /**
     * checkNotNull throws IllegalStateException during construction if the resource cannot be
     * parsed.
     */
    private val arrowAppearDrawable = checkNotNull(
        AnimatedVectorDrawableCompat.create(context, R.drawable.avd_download_arrow_appear),
    ) {
        "failed parsing avd_download_arrow_appear"
    }

    private val arrowDisappearDrawable = checkNotNull(
        AnimatedVectorDrawableCompat.create(context, R.drawable.avd_download_arrow_disappear),
    ) {
        "failed parsing avd_download_arrow_disappear"
    }

    private val tickAppearDrawable = checkNotNull(
        AnimatedVectorDrawableCompat.create(context, R.drawable.avd_tick_appear),
    ) {
        "failed parsing avd_tick_appear"
    }

    /**
     * Target of an animated transition that is waiting for an animation or delay; applyState
     * clears it, so a callback or job that fires afterwards finds null and does nothing.
     */
    private var pendingState: State? = null
    private var pendingAlpha: Float = 1f

    private var indeterminateStartTime: Long = 0L
    /**
     * The setter cancels any earlier job before replacing it, so at most one delayed exit from
     * Indeterminate is live.
     */
    private var indeterminateDelayJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Main dispatcher, so the delayed applyState touches views on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        val view = inflate(context, R.layout.view_audio_2_download_button, this)
        imageView = view.findViewById(R.id.iv_state)
        progressIndicator = view.findViewById(R.id.progress)

        arrowDisappearDrawable.registerAnimationCallback(
            object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    pendingState?.let { pending ->
                        imageView.hide()

                        // NotDownloaded is passed as the previous state because the
                        // arrow-disappear animation is only started by playArrowDisappear when
                        // leaving NotDownloaded.
                        applyState(
                            state = pending,
                            previousState = NotDownloaded,
                            alpha = pendingAlpha,
                            animate = true,
                        )
                    }
                }
            },
        )

        // Attribute index 0 colours both the indicator and the icon tint, defaulting to white;
        // index 1 is the track colour, defaulting to the brand colour.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Audio2DownloadButton, 0, 0)
        progressIndicator.indicatorColor[0] = typedArray.getColor(0, Color.WHITE)
        progressIndicator.trackColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.brand))
        imageView.imageTintList = ColorStateList.valueOf(typedArray.getColor(0, Color.WHITE))
        typedArray.recycle()
    }

    fun getImageViewState(): ImageView = imageView

    fun getProgressIndicator(): CircularProgressIndicator = progressIndicator

    fun getState(): State = state

    /**
     * Progress codes: -1 gives NotDownloaded, 100 Downloaded and 1_000_000 Indeterminate; any
     * other value, e.g. 42, becomes Downloading(42). Alpha defaults to the view's current alpha.
     */
    fun setDownloadProgress(progress: Int, animate: Boolean, alpha: Float = getAlpha()) {
        val newState = when (progress) {
            -1 -> NotDownloaded
            100 -> Downloaded
            1_000_000 -> Indeterminate
            else -> Downloading(progress)
        }

        transitionTo(newState, state, animate, alpha)

        state = newState
    }

    private fun showDownloaded(animate: Boolean) {
        progressIndicator.hide()
        imageView.show()

        if (animate) {
            imageView.setImageDrawable(tickAppearDrawable)
            tickAppearDrawable.start()
        } else {
            imageView.setImageResource(R.drawable.vic_tick_filled_32)
        }
    }

    fun showDownloading(progress: Int, animate: Boolean) {
        progressIndicator.indicatorDirection = CircularProgressIndicator.INDICATOR_DIRECTION_CLOCKWISE
        progressIndicator.isIndeterminate = false
        progressIndicator.show()
        progressIndicator.setProgressCompat(progress, animate)
        imageView.setImageResource(R.drawable.vic_download)

        // A hidden icon starts from alpha 0, so the 100 ms animation below fades it in; an icon
        // that is already visible just animates to full opacity.
        if (!imageView.isVisible()) {
            imageView.alpha = 0.0f
        }

        imageView.show()
        imageView.animate().alpha(1f).setDuration(100).start()
    }

    private fun showIndeterminate(previousState: State) {
        // Start time read by scheduleExitIndeterminate to line the exit up with the spinner's
        // cycle.
        indeterminateStartTime = SystemClock.elapsedRealtime()

        progressIndicator.hide()
        progressIndicator.isIndeterminate = true
        progressIndicator.show()
        // Coming back from Downloading or Downloaded spins counterclockwise; any other previous
        // state spins clockwise.
        progressIndicator.indicatorDirection = when (previousState) {
            is Downloading, is Downloaded -> CircularProgressIndicator.INDICATOR_DIRECTION_COUNTERCLOCKWISE
            else -> CircularProgressIndicator.INDICATOR_DIRECTION_CLOCKWISE
        }

        imageView.hide()
    }

    private fun showNotDownloaded(animate: Boolean) {
        progressIndicator.isIndeterminate = false
        progressIndicator.progress = 0
        progressIndicator.show()
        imageView.show()

        if (animate) {
            imageView.setImageDrawable(arrowAppearDrawable)
            arrowAppearDrawable.start()
        } else {
            imageView.setImageResource(R.drawable.vic_arrow_download)
        }
    }

    private fun applyState(
        state: State,
        previousState: State,
        alpha: Float,
        animate: Boolean,
    ) {
        setAlpha(alpha)
        tickAppearDrawable.stop()
        arrowAppearDrawable.stop()
        // Cleared before arrowDisappearDrawable is stopped, so if stopping it triggers the end
        // callback, that callback finds no pending state and does not re-enter applyState.
        pendingState = null
        arrowDisappearDrawable.stop()

        when (state) {
            NotDownloaded -> showNotDownloaded(animate)
            Indeterminate -> showIndeterminate(previousState)
            is Downloading -> showDownloading(state.progress, animate)
            Downloaded -> showDownloaded(animate)
        }
    }

    private fun playArrowDisappear() {
        imageView.show()
        progressIndicator.show()
        progressIndicator.isIndeterminate = false
        progressIndicator.progress = 0

        imageView.setImageDrawable(arrowDisappearDrawable)
        arrowDisappearDrawable.start()
    }

    private fun scheduleExitIndeterminate() {
        val cycleDuration = 600L
        // Example: 1450 ms after entering Indeterminate, 1450 % 600 = 250, so the delay is 350 ms
        // and the exit lands at 1800 ms, the end of the third cycle.
        val elapsed = SystemClock.elapsedRealtime() - indeterminateStartTime

        if (elapsed < 10L) {
            // Remove immediately as state change was just delivered.
            pendingState?.let { pending ->
                applyState(pending, Indeterminate, pendingAlpha, true)
            }

            return
        }

        val delayMillis = cycleDuration - (elapsed % cycleDuration)

        // Assigning through the setter cancels any job launched earlier.
        indeterminateDelayJob = scope.launch {
            delay(delayMillis)

            // pendingState is read when the delay ends, so a newer state requested during the wait
            // is the one applied.
            pendingState?.let { pending ->
                applyState(pending, Indeterminate, pendingAlpha, true)
            }
        }
    }

    private fun transitionTo(
        newState: State,
        previousState: State,
        animate: Boolean,
        alpha: Float,
    ) {
        // An unchanged state returns early without touching pendingState.
        if (previousState == newState) {
            return
        }

        // A non-animated change is applied at once; applyState also clears any pending state, so a
        // running delay job later does nothing.
        if (!animate) {
            applyState(newState, previousState, alpha, false)
        } else {
            pendingState = newState
            pendingAlpha = alpha

            // In every animated branch, pendingState has already been replaced, so whichever
            // callback or job fires applies the most recent request.
            when {
                // The pending state is applied once the arrow has disappeared.
                arrowDisappearDrawable.isRunning && newState is Downloading -> {
                }

                // Don't interrupt delayed transition.
                indeterminateDelayJob?.isActive == true -> {
                }

                // Delayed transition. Wait until previous animation ends.
                previousState == NotDownloaded -> {
                    // The new state is applied from the animation-end callback registered in init.
                    playArrowDisappear()
                }

                // Delay leaving the indeterminate state until the current 600ms cycle ends.
                previousState == Indeterminate -> {
                    scheduleExitIndeterminate()
                }

                // Apply state immediately.
                else -> applyState(newState, previousState, alpha, true)
            }
        }
    }
}
