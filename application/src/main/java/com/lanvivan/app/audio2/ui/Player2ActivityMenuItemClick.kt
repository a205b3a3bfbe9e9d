/*
 * Passes a menu action chosen in a bottom sheet to the activity's dispatchMenuAction, then closes
 * that sheet.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.app.audio2.ui.menu.Audio2MenuView
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewDialog

internal class Player2ActivityMenuItemClick(
    private val activity: Player2Activity,
    private val dialog: BottomSheetSingleViewDialog,
) : (Audio2MenuView.Action) -> Unit {

    private fun onActionSelected(action: Audio2MenuView.Action) {
        // The action is dispatched before the dialog is dismissed.
        activity.dispatchMenuAction(action)
        dialog.dismiss()
    }

    override fun invoke(action: Audio2MenuView.Action) {
        onActionSelected(action)
    }
}
