/*
 * Provides a factory for bottom-sheet menu builders whose dialog follows the reader's theme and a
 * chosen system UI mode.
 */
package com.lanvivan.reader.book.ui.bottomsheet.styleable

import android.content.Context
import android.view.View
import com.lanvivan.common.android.view.bottomsheet.BottomSheetMenuBuilder
import com.lanvivan.reader.book.BookReaderSettings

class StyleableBottomSheetMenuBuilder<D, V : View> : BottomSheetMenuBuilder<D, V>() {
    companion object {
        fun create(
                context: Context,
                theme: Int = BookReaderSettings.bottomSheetThemeStyle,
                systemUiTheme: SystemUiTheme = SystemUiTheme.HIDE
        ): StyleableBottomSheetMenuBuilder<Any, View> =
                StyleableBottomSheetMenuBuilder<Any, View>().apply {
                    // By default the builder uses the reader's bottom-sheet theme with the system
                    // bars hidden.
                    setDialog(StyleableBottomSheetMenuDialog(context, theme, systemUiTheme))
                }
    }
}
