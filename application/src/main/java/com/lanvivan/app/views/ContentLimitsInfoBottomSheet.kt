/*
 * Opens a cancelable bottom sheet titled with the limitations string, whose content is a
 * ContentLimitsInfoView; its OK button dismisses the dialog that the builder hands to the content
 * factory.
 */
package com.lanvivan.app.views

import android.content.Context
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewBuilder

object ContentLimitsInfoBottomSheet {

    fun show(context: Context) {
        BottomSheetSingleViewBuilder.create(context, R.string.about_limitations_title)
            .withContentFactory { parent, dialog ->
                ContentLimitsInfoView(parent.context).apply {
                    onOkClickListener = { dialog.dismiss() }
                }
            }
            .setCancelable(true)
            .show()
    }
}
