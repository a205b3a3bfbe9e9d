/*
 * Supplies bottom-sheet dialogs with a plain handle header; as a stateless object, one instance
 * serves every dialog, each call building a new view.
 */
package com.lanvivan.reader.book.ui.bottomsheet.styleable.header

import android.view.View
import android.view.ViewGroup
import com.lanvivan.common.android.view.bottomsheet.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

internal object HandleHeaderFactory : BaseBottomSheetDialog.HeaderFactory {
    override fun createHeader(parent: ViewGroup, dialog: BottomSheetDialog): View {
        return BottomSheetHandleView(parent.context)
    }
}
