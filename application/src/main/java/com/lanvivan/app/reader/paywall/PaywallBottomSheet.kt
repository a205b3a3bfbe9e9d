/*
 * Base for paywall sheets: subclasses supply the builder, and createDialog builds the dialog from
 * it.
 */
package com.lanvivan.app.reader.paywall

import com.lanvivan.common.android.view.bottomsheet.BaseBottomSheetBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class PaywallBottomSheet {

    open fun createDialog(): BottomSheetDialog = createBuilder().build()

    protected abstract fun createBuilder(): BaseBottomSheetBuilder<*>
}
