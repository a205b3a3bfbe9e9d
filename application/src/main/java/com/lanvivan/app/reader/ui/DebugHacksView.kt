/*
 * Debug panel whose checkbox callbacks change DebugHacks settings: onCompoundButtonChecked routes
 * each change by view id to one handler per setting. The web view delay handler also shows or
 * hides the seek bar and resets its progress. The lateinit widget fields must be assigned before
 * any callback reads them, and the toggle and listener classes reach them through this view.
 */
package com.lanvivan.app.reader.ui

import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.reader.book.DebugHacks

class DebugHacksView protected constructor(): LinearLayout(null) {

    /**
     * Applies the debug setting that belongs to the changed checkbox
     */
    fun onCompoundButtonChecked(view: CompoundButton, isChecked: Boolean) {
        // Dispatch uses only the view id, so a view with any other id is ignored.
        when (view.id) {
            R.id.checkbox_feature_one -> handleClickCheckboxPageBorder(isChecked)
            R.id.checkbox_feature_two -> handleClickCheckboxPageInfo(isChecked)
            R.id.checkbox_webview_delay -> handleClickCheckboxWebViewDelay(isChecked)
        }
    }

    /**
     * @param isChecked checkbox state
     */
    private fun handleClickCheckboxPageBorder(isChecked: Boolean) {
        DebugHacks.setPageBorderEnabled(isChecked)
    }

    /**
     * @param isChecked checkbox state
     */
    private fun handleClickCheckboxPageInfo(isChecked: Boolean) {
        DebugHacks.setPageInfoEnabled(isChecked)
    }

    /**
     * @param isChecked checkbox state
     */
    private fun handleClickCheckboxWebViewDelay(isChecked: Boolean) {
        seekBarWebViewDelay.setVisible(isChecked)
        // When checked, progress becomes 200 and the delay passed below is the progress read back.
        // When unchecked, progress becomes 0 and the delay is cleared with null rather than 0.
        val delay = if(isChecked) 200L else 0L
        seekBarWebViewDelay.progress = delay.toInt()
        DebugHacks.setWebViewDelay(if(isChecked) seekBarWebViewDelay.progress.toLong() else null)
    }

    lateinit var checkboxWebViewDelay: CheckBox
    lateinit var seekBarWebViewDelay: SeekBar
    lateinit var checkBoxPageInfo: CheckBox
    lateinit var checkBoxPageBorder: CheckBox
}
