/*
 * Wraps a plain dialog in the AppTheme_Dim_Black style whose only content is a progress spinner.
 * show and dismiss check isShowing, so repeated calls do nothing, and setLoading maps a boolean
 * onto them.
 */
package com.lanvivan.dialogs

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ProgressBar
import com.lanvivan.R

class DimLoaderDialog(context: Context) {
    private val dialog = Dialog(context, R.style.AppTheme_Dim_Black)

    init {
        dialog.setContentView(
            ProgressBar(context, null, android.R.attr.progressBarStyle).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    fun setLoading(enable: Boolean) {
        if (enable) show() else dismiss()
    }
}
