package com.lanvivan.reader.book.ui.bottomsheet.styleable

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewBuilder
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewDialog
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

    /**
     * Sets the content as withContentFactory does, and keeps this builder's type for the calls
     * after it.
     */
    fun withContentBuilder(contentFactory: (ViewGroup, BottomSheetSingleViewDialog) -> View) = apply {
        withContentFactory(contentFactory)
    }

    /**
     * The sheet's window brightness, from 0 to 1, or negative to follow the system.
     */
    fun withBrightness(brightness: Float) = apply {
        build().window?.let { window -> window.attributes = window.attributes.apply { screenBrightness = brightness } }
    }

    fun withDarknessOverlayAlpha(alpha: Int) = apply { build().darknessOverlayAlpha = alpha }
}
