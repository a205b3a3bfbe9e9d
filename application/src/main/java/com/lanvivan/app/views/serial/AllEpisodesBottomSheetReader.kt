/*
 * Shows an expanded, styled bottom-sheet menu of a serial's episodes inside the book reader, using
 * the reader's bottom-sheet style and the given system UI theme. Each row is an
 * EpisodeItemViewReader. A row whose uuid equals currentEpisodeUuid is marked as current. Tapping
 * a row passes its Book to episodeClickListener and dismisses the sheet. Once the sheet is shown,
 * the list scrolls to the current episode.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import com.lanvivan.app.R
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.domain.model.Book
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetMenuBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.reader.book.ui.bottomsheet.styleable.header.TitleHeaderFactory

object AllEpisodesBottomSheetReader {

    fun show(
        context: Context,
        episodes: List<Book>,
        currentEpisodeUuid: String?,
        currentEpisodeProgress: Int?,
        systemUiTheme: SystemUiTheme,
        darknessOverlayAlpha: Int,
        episodeClickListener: ((Book) -> Unit)
    ) {
        StyleableBottomSheetMenuBuilder.create(context, BookReaderSettings.bottomSheetStyle, systemUiTheme)
            .withHeaderFactory(TitleHeaderFactory(R.string.serial_episodes))
            .withData(episodes)
            .withSpacing(context.getDimensionPixelOffset(R.dimen.default_spacing))
            .withOffset(context.getDimensionPixelOffset(R.dimen.margin_medium))
            .setCreateViewAction { parent ->
                EpisodeItemViewReader(parent.context)
            }.setBindItemAction { view, book, _ ->
                val isCurrentEpisode = (book as Book).uuid == currentEpisodeUuid
                (view as EpisodeItemViewReader).bind(book, isCurrentEpisode, if (isCurrentEpisode) currentEpisodeProgress else null)
            }
            .setOnItemClickAction { episodeClickListener(it as Book) }
            .setDismissOnItemClick(true)
            .setExpanded(true)
            .setDarknessOverlayAlpha(darknessOverlayAlpha)
            .setOnShowAction { view ->
                val index = episodes.indexOfFirst { it.uuid == currentEpisodeUuid }
                view.scrollToPosition(index)
            }
            .show()
    }
}
