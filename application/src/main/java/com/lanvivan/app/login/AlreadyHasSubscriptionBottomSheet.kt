package com.lanvivan.app.login

import android.content.Context
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetSingleViewBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme

object AlreadyHasSubscriptionBottomSheet {

    fun show(
        context: Context,
        headerText: String?,
        descriptionText: String?,
        buttonText: String?,
        onButtonClick: (() -> Unit)?
    ) {
        // With setCancelable(false), back press and outside taps do not close the sheet. Null texts
        // and a null callback are handed to the view unchanged.
        StyleableBottomSheetSingleViewBuilder.create(context, systemUiTheme = SystemUiTheme.LIGHT_THEME)
            .withContentBuilder { parent, dismissibleDialog ->
                TextWithGreenActionButtonView(parent.context).apply {
                    this.headerText = headerText
                    this.descriptionText = descriptionText
                    this.buttonText = buttonText
                    this.onButtonClick = onButtonClick
                }
            }
            .build().apply { setCancelable(false) }
            .show()
    }
}
