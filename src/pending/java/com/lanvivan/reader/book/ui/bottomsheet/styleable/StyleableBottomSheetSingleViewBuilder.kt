package com.lanvivan.reader.book.ui.bottomsheet.styleable

import android.content.Context
import androidx.annotation.StyleRes
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewBuilder
import com.lanvivan.reader.book.BookReaderSettings

/**
 * Builds bottom sheets shown in a [StyleableBottomSheetSingleViewDialog]
 */
class StyleableBottomSheetSingleViewBuilder private constructor() : BottomSheetSingleViewBuilder() {

    companion object {

        /**
         * Defaults to the reader's bottom sheet style with the system UI hidden.
         */
        fun create(
            context: Context,
            @StyleRes theme: Int = BookReaderSettings.bottomSheetThemeStyle,
            systemUiTheme: SystemUiTheme = SystemUiTheme.HIDE
        ) =
            StyleableBottomSheetSingleViewBuilder().apply {
                // The dialog is attached when the builder is created, so every built sheet uses
                // the styleable dialog.
                setDialog(StyleableBottomSheetSingleViewDialog(context, theme, systemUiTheme))
            }
    }
}
