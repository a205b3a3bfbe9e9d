/*
 * Runs the activity's trackProgress each time this function object is invoked.
 */
package com.lanvivan.app.audio2.ui

internal class Player2ActivityTrackProgress(private val activity: Player2Activity) : () -> Unit {

    private fun trackProgress() {
        activity.trackProgress()
    }

    override fun invoke() {
        trackProgress()
    }
}
