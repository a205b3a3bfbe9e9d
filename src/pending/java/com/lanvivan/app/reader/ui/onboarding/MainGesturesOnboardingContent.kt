/*
 * Stateless content builder for the main gestures onboarding sheet. Each call creates a fresh view
 * on the container's context and makes its finish action dismiss the dialog.
 */
package com.lanvivan.app.reader.ui.onboarding

import android.view.View
import android.view.ViewGroup
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewDialog

internal object MainGesturesOnboardingContent : (ViewGroup, BottomSheetSingleViewDialog) -> View {

    override fun invoke(
        container: ViewGroup,
        dialog: BottomSheetSingleViewDialog
    ): View {
        return MainGesturesOnboardingContentView(container.context)
            .apply {
                onFinishClickListener = dialog::dismiss
            }
    }
}
