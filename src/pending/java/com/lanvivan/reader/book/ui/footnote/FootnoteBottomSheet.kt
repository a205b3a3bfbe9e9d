package com.lanvivan.reader.book.ui.footnote

import android.content.Context
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.reader.book.feature.brightness.BrightnessManager
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetSingleViewBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.reader.book.webview.FootnoteWebViewClient

internal object FootnoteBottomSheet {

    fun show(context: Context, content: String, webViewClient: FootnoteWebViewClient) {
        val instance = BookReaderSettings
        // A `when` used as a value must cover every Theme, so adding a theme fails to compile
        // until it has a footnote style here.
        val styleId = when (instance.theme) {
            BookReaderSettings.Theme.LIGHT -> ResourceIds.style.Reader_BottomSheet_Light_Footnote
            BookReaderSettings.Theme.SEPIA -> ResourceIds.style.Reader_BottomSheet_Sepia_Footnote
            BookReaderSettings.Theme.DARK -> ResourceIds.style.Reader_BottomSheet_Dark_Footnote
        }
        StyleableBottomSheetSingleViewBuilder.create(
            context = context,
            theme = styleId,
            systemUiTheme = if (instance.isFullscreen) {
                SystemUiTheme.HIDE
            } else {
                SystemUiTheme.CURRENT_THEME
            },
        )
            .withContentBuilder { parent, bottomSheet ->
                FootnoteView(parent.context, content, webViewClient).apply {
                    onCloseClickListener = {
                        bottomSheet.dismiss()
                    }
                    // Releases the web view when the sheet stops, so it does not outlive the
                    // sheet.
                    bottomSheet.setOnStopCallback {
                        destroy()
                    }
                }
            }
            .withBrightness(
                BrightnessManager.getBrightness(
                    brightness = instance.brightness,
                    autoBrightness = instance.autoBrightness,
                )
            )
            .show()
    }
}
