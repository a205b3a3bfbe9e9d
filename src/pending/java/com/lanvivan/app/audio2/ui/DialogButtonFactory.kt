/*
 * Builds an ActionButtonView from the dialog's context and sets its click listener to dismiss that
 * dialog, so each button it creates closes the ActionDialog it was made for.
 */
package com.lanvivan.app.audio2.ui

import android.view.ViewGroup
import com.lanvivan.common.android.view.dialog.ActionDialog

internal object DialogButtonFactory : (ViewGroup, ActionDialog) -> ActionButtonView {
    override fun invoke(parent: ViewGroup, dialog: ActionDialog): ActionButtonView =
        ActionButtonView(dialog.context).apply {
            setButtonClickListener { dialog.dismiss() }
        }
}
