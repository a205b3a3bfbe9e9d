/*
 * A builder for a sheet showing one view made by the caller. create builds the dialog from the
 * context and theme, and the other methods configure it and return the builder. The constructor is
 * protected, so instances come from create or a subclass. A content factory must be set before the
 * sheet builds its content, or the dialog throws IllegalStateException.
 */
package com.lanvivan.common.android.view.bottomsheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes

open class BottomSheetSingleViewBuilder protected constructor() : BaseBottomSheetBuilder<BottomSheetSingleViewDialog>() {

    companion object {
        fun create(context: Context, @StyleRes theme: Int): BottomSheetSingleViewBuilder {
            return BottomSheetSingleViewBuilder().apply {
                setDialog(BottomSheetSingleViewDialog(context, theme))
            }
        }
    }

    fun withContentFactory(contentFactory: BottomSheetSingleViewDialog.ContentFactory): BottomSheetSingleViewBuilder = apply {
        getDialog().setContentFactory(contentFactory)
    }

    /**
     * Wraps the lambda in a ContentFactory and hands it to the other overload.
     */
    fun withContentFactory(contentFactory: (ViewGroup, BottomSheetSingleViewDialog) -> View): BottomSheetSingleViewBuilder = apply {
        withContentFactory(object : BottomSheetSingleViewDialog.ContentFactory {
            override fun createContent(parent: ViewGroup, dialog: BottomSheetSingleViewDialog): View {
                return contentFactory(parent, dialog)
            }
        })
    }

    fun setCancelable(cancelable: Boolean): BottomSheetSingleViewBuilder = apply { getDialog().setCancelable(cancelable) }

    fun show() = build().show()
}
