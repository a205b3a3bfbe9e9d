/*
 * Pushes each seek bar progress value to DebugHacks as the web view delay and shows it in the
 * owner's checkbox label; owner must be set before the first callback.
 */
package com.lanvivan.app.reader.ui

import android.widget.SeekBar
import com.lanvivan.reader.book.DebugHacks

class DebugHacksViewSeekBarListener : SeekBar.OnSeekBarChangeListener {

    lateinit var owner: DebugHacksView

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        DebugHacks.setWebViewDelay(progress.toLong())
        // Progress 0 keeps the bare label, while 150 appends ": 150 мс".
        owner.checkboxWebViewDelay.text = if (progress == 0) {
            "Задержка перед скриншотом"
        } else {
            "Задержка перед скриншотом: $progress мс"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // nothing
    }
}
