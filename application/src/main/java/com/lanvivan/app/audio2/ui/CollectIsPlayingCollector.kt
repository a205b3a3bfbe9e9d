/*
 * Receives Boolean playing-state values and sets the activity's play/pause button image, choosing
 * between two animated drawables. A shared flag marks the first value, which is shown statically.
 */
package com.lanvivan.app.audio2.ui

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CollectIsPlayingCollector(
    private val firstUpdate: Ref.BooleanRef,

    private val playDrawable: AnimatedVectorDrawableCompat,

    private val pauseDrawable: AnimatedVectorDrawableCompat,

    private val activity: Player2Activity
) : FlowCollector<Boolean> {
    /**
     * The first value shows playDrawable when true; later values show the other drawable and
     * animate it. For example, true then false sets playDrawable without animation, then sets
     * playDrawable again and starts it.
     */
    override suspend fun emit(value: Boolean) {
        val isPlaying = value

        if (firstUpdate.element) {
            // The first state is shown without animation
            (if (isPlaying) playDrawable else pauseDrawable)
                .let { activity.buttonPlayPause.setImageDrawable(it) }

            // Cleared on the first value, so every later value takes the animated branch,
            // including in any other code that holds this same Ref.
            firstUpdate.element = false
        } else {
            (if (isPlaying) pauseDrawable else playDrawable)
                .also { activity.buttonPlayPause.setImageDrawable(it) }
                .apply { start() }
        }
    }
}
