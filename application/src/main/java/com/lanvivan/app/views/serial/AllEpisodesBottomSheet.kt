/*
 * Opens a light-themed bottom sheet listing a serial's episodes, sorted by episodePosition in the
 * order that initialDescOrder picks. Its header comes from AllEpisodesBottomSheetHeader, which can
 * filter and re-sort the same list. Each row is an EpisodeItemView bound to its Book, and tapping
 * a row calls episodeClickListener with that Book and then dismisses the sheet.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import com.lanvivan.app.R
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.domain.model.Book
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetMenuBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme

object AllEpisodesBottomSheet {
    fun show(context: Context, episodes: List<Book>, headerTitle: String, showFilters: Boolean, initialDescOrder: Boolean, episodeClickListener: (Book) -> Unit) {
        val systemUiTheme = SystemUiTheme.LIGHT_THEME
        StyleableBottomSheetMenuBuilder
            .create(context, R.style.BookSheetItemText, systemUiTheme!!)
            .withHeaderFactory(AllEpisodesBottomSheetHeader(headerTitle, showFilters,initialDescOrder))
            .withData(if (initialDescOrder) episodes.sortedByDescending { it.episodeInfo?.episodePosition } else episodes.sortedBy { it.episodeInfo?.episodePosition })
            .withSpacing(context.getDimensionPixelOffset(R.dimen.spacing_4)).withOffset(context.getDimensionPixelOffset(R.dimen.spacing_7))
            .setCreateViewAction { EpisodeItemView(it.context) }
            .setOnItemClickAction { episodeClickListener.invoke(it as Book) }
            .setBindItemAction { view, item, _ -> (view as EpisodeItemView).bind(item as Book) }
            .setDismissOnItemClick(true)
            .setCancelable(true)
            .show()
    }
}
