/*
 * A HeaderFactory that forwards to function, which must be assigned before createHeader or the
 * lateinit read throws.
 */
package com.lanvivan.common.android.view.bottomsheet

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetSingleViewBuilderHeaderFactory : BaseBottomSheetDialog.HeaderFactory {

    lateinit var function: (ViewGroup, BottomSheetDialog) -> View

    override fun createHeader(parent: ViewGroup, dialog: BottomSheetDialog): View {
        return function.invoke(parent, dialog)
    }
}
