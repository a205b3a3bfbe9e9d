/*
 * Wraps an Android CountDownTimer so a story's countdown can be started, paused, resumed and
 * cancelled, reporting progress towards 1 and calling onTimerEnd when it finishes. Pausing cancels
 * the underlying timer, and resuming builds a new one for the remaining time that onTick last
 * stored.
 */
package com.lanvivan.app.stories

import android.os.CountDownTimer

class StoryCountDownTimer(
    private val millisInFuture: Long,
    private val onProgressChanged: (Float) -> Unit,
    private val onTimerEnd: () -> Unit
) {

    private lateinit var countDownTimer: CountDownTimer

    private var running = false

    private var paused = false

    private var remainingMillis = millisInFuture

    @Synchronized
    fun cancel() {
        if (running) {
            countDownTimer.cancel()
            running = false
        }
    }

    @Synchronized
    fun pause() {
        if (running && !paused) {
            countDownTimer.cancel()
            paused = true
        }
    }

    @Synchronized
    fun resume() {
        if (running && paused) {
            countDownTimer.cancel()
            countDownTimer = createTimer(remainingMillis)
            countDownTimer.start()
            paused = false
        }
    }

    @Synchronized
    fun start() {
        // running is cleared only by cancel, not by onFinish, so after a finished countdown start
        // has no effect until cancel is called.
        if (!running) {
            countDownTimer = createTimer(millisInFuture)
            countDownTimer.start()
            running = true
            paused = false
        }
    }

    private fun createTimer(millisInFuture: Long) =
        object : CountDownTimer(millisInFuture, COUNT_DOWN_INTERVAL) {
            override fun onFinish() {
                onProgressChanged(1f)
                onTimerEnd()
            }

            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                // Progress is measured against the full duration, also after a resume
                onProgressChanged(1f - millisUntilFinished / this@StoryCountDownTimer.millisInFuture.toFloat())
            }
        }

    companion object {
        private const val COUNT_DOWN_INTERVAL = 100L
    }
}
