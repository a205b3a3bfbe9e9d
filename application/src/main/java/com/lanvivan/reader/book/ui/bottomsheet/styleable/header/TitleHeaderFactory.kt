/*
 * Supplies bottom-sheet dialogs with a titled header whose close icon dismisses the dialog it was
 * created for. One factory may build several headers, each bound to its own dialog.
 */
package com.lanvivan.reader.book.ui.bottomsheet.styleable.header

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.lanvivan.common.android.view.bottomsheet.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class TitleHeaderFactory(@StringRes private val title: Int) :
    BaseBottomSheetDialog.HeaderFactory {

    override fun createHeader(parent: ViewGroup, dialog: BottomSheetDialog): View {
        return BottomSheetTitleHeaderView(parent.context).apply {
            setTitle(title)
            // Captures the dialog passed in, so a tap closes only that dialog.
            setOnCloseClickListener { dialog.dismiss() }
        }
    }
}
