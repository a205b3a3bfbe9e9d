/*
 * Shows the reader's end-of-last-episode bottom sheet. It uses the reader's bottom sheet style,
 * hides the system UI when the reader is fullscreen, and applies the given darkness overlay alpha.
 * The sheet holds a LastEpisodeReadView whose button runs the caller's callback.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import com.lanvivan.app.preferences.ReaderPreferences
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetSingleViewBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme

object LastEpisodeReadBottomSheet {
    fun show(
        context: Context,
        isNotificationDisabled: Boolean,
        darknessOverlayAlpha: Int,
        onButtonClick: () -> Unit
    ) {
        val style = BookReaderSettings.bottomSheetStyle;
        StyleableBottomSheetSingleViewBuilder.create(
            context,
            style,
            if (ReaderPreferences.getInstance().isFullscreenForReader) SystemUiTheme.HIDE else SystemUiTheme.CURRENT_THEME
        )
            .withContentBuilder { parent, _ ->
                LastEpisodeReadView(parent.context, isNotificationDisabled = isNotificationDisabled).apply {
                    // The listener is set inside apply, so it is in place before the builder gets
                    // the view. It forwards each tap to onButtonClick unchanged.
                    onButtonClickListener = {
                        onButtonClick()
                    }
                }
            }
            .withDarknessOverlayAlpha(darknessOverlayAlpha)
            .show()
    }
}
