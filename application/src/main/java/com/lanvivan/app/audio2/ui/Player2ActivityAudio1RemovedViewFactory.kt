/*
 * Builds the content view for a bottom-sheet dialog by inflating the audio1-removed layout, whose
 * one button closes that same dialog.
 */
package com.lanvivan.app.audio2.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.lanvivan.R
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewDialog

internal class Player2ActivityAudio1RemovedViewFactory(private val activity: Player2Activity) :
    (ViewGroup, BottomSheetSingleViewDialog) -> View {

    /**
     * The clicked view is ignored, so any click only dismisses.
     */
    private fun dismissOnClick(dialog: BottomSheetSingleViewDialog, view: View) {
        dialog.dismiss()
    }

    override fun invoke(parent: ViewGroup, dialog: BottomSheetSingleViewDialog): View {
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // returned view.
        val view = LayoutInflater.from(activity).inflate(R.layout.view_audio2_audio1_removed, parent, false)
        view.findViewById<Button>(R.id.audio2_audio1RemovedDialogButton).setOnClickListener {
            dismissOnClick(dialog, it)
        }
        return view
    }
}
