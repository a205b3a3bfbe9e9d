/*
 * A bottom sheet whose content is one view from a ContentFactory, made when createContentView
 * runs. The factory receives this dialog rather than the dialog passed in. An optional callback
 * runs on onStop, before the superclass stops.
 */
package com.lanvivan.common.android.view.bottomsheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BottomSheetSingleViewDialog(
    context: Context,
    @StyleRes themeResId: Int
) : BaseBottomSheetDialog(context, themeResId) {

    companion object

    private var contentFactoryValue: ContentFactory? = null

    private var onStopCallback: (() -> Unit)? = null

    fun setContentFactory(contentFactory: ContentFactory?) {
        this.contentFactoryValue = contentFactory
    }

    fun setOnStopCallback(callback: (() -> Unit)?) {
        onStopCallback = callback
    }

    override fun onStop() {
        // The callback runs before super.onStop(), while the dialog has not yet finished stopping.
        onStopCallback?.invoke()
        super.onStop()
    }

    override fun createContentView(parent: ViewGroup, dialog: BottomSheetDialog): View {
        // A factory that is missing or cleared with null makes content creation fail here.
        if (contentFactoryValue == null) throw IllegalStateException("contentFactory must be non null")
        return contentFactoryValue!!.createContent(parent, this)
    }

    interface ContentFactory {
        fun createContent(parent: ViewGroup, dialog: BottomSheetSingleViewDialog): View
    }
}
