package com.lanvivan.common.android

import android.widget.SeekBar

/**
 * [SeekBar.OnSeekBarChangeListener] with an empty default for
 * [SeekBar.OnSeekBarChangeListener.onStartTrackingTouch].
 */
interface OnSeekBarChangeListenerAdapter : SeekBar.OnSeekBarChangeListener {
    /**
     * Implementers need only override onProgressChanged and onStopTrackingTouch.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
}
