/*
 * Sends seek bar changes to one callback. Drags by the user report the progress with stopTracking
 * false. Releasing the thumb reports the final progress with true. Programmatic changes are
 * ignored.
 */
package com.lanvivan.common.android

import android.widget.SeekBar

class ConfirmingOnSeekBarChangeListener(private val listener: (progress: Int, stopTracking: Boolean) -> Unit) : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            listener.invoke(progress, false)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.let { listener.invoke(it.progress, true) }
    }
}
