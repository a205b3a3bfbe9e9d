package com.lanvivan.common.android

import android.widget.SeekBar

/**
 * [SimpleSeekBarListener] just replicates [SeekBar.OnSeekBarChangeListener],
 * but allows you to pass just the callbacks you need as lambdas
 */
class SimpleSeekBarListener(
    private val onProgressChanged: (SeekBar, Int, Boolean) -> Unit = { _, _, _ -> },
    private val onStartTrackingTouch: (SeekBar) -> Unit = {},
    private val onStopTrackingTouch: (SeekBar) -> Unit = {}
) : SeekBar.OnSeekBarChangeListener {
    // Each callback defaults to a no-op, so callers pass only the lambdas they need.
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = onProgressChanged.invoke(seekBar, progress, fromUser)

    // The name here resolves to the constructor lambda property, not this method, so there is no
    // recursion.
    override fun onStartTrackingTouch(seekBar: SeekBar) = onStartTrackingTouch.invoke(seekBar)

    override fun onStopTrackingTouch(seekBar: SeekBar) = onStopTrackingTouch.invoke(seekBar)
}
