package com.lanvivan.reader.book.ui.image.tutorial

import android.content.Context
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.brightness.BrightnessManager
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetSingleViewBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme

object ImageTutorialBottomSheet {

    fun show(context: Context) {

        val settings = BookReaderSettings
        val theme = settings.bottomSheetThemeStyle
        // Fullscreen reading hides system bars on the sheet; otherwise it keeps the current theme.
        val systemUiTheme = if (settings.isFullscreen) SystemUiTheme.HIDE else SystemUiTheme.CURRENT_THEME

        StyleableBottomSheetSingleViewBuilder
            .create(context, theme, systemUiTheme)
            .withContentBuilder { parent, bottomSheet ->
                ImageTutorialView(parent.context).apply {
                    // The view only reports the click, so the sheet that owns it must dismiss
                    // itself.
                    onCloseClickListener = { bottomSheet.dismiss() }
                }
            }
            .withBrightness(
                BrightnessManager.getBrightness(settings.brightness, settings.autoBrightness)
            )
            .show()
    }

}
