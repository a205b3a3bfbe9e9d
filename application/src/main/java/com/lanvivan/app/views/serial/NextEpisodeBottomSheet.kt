/*
 * Shows a bottom sheet for the next episode, set up like the last-episode sheet: the reader's
 * bottom sheet style, hidden system UI in fullscreen reader mode, and the given overlay alpha. Its
 * content is an OpenNextEpisodeView built with episodeTitle.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import com.lanvivan.app.preferences.ReaderPreferences
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetSingleViewBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme

object NextEpisodeBottomSheet {
    fun show(context: Context, episodeTitle: String, darknessOverlayAlpha: Int, onButtonClick: () -> Unit) {
        val style = BookReaderSettings.bottomSheetStyle;
        StyleableBottomSheetSingleViewBuilder.create(
            context,
            style,
            if (ReaderPreferences.getInstance().isFullscreenForReader) SystemUiTheme.HIDE else SystemUiTheme.CURRENT_THEME
        )
            .withContentBuilder { parent, _ ->
                OpenNextEpisodeView(parent.context, episodeTitle).apply {
                    // The listener is set inside apply before the builder receives the view; each
                    // tap calls onButtonClick.
                    onButtonClickListener = {
                        onButtonClick ()
                    }
                }
            }
            .withDarknessOverlayAlpha(darknessOverlayAlpha)
            .show()
    }
}
