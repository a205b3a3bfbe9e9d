/*
 * Builds and shows a book's "more" bottom-sheet menu. It starts from every MoreMenuItem and
 * removes the ones that don't apply, judged by card state, download progress, impression and the
 * privacy flag. Each remaining item is bound to its title and icon through menuData, and clicks go
 * to the registered listener. The setters return the builder for chaining. Items are computed
 * inside show, so set everything first.
 */
package com.lanvivan.app.views

import android.content.Context
import com.lanvivan.app.R
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetMenuBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.reader.book.ui.bottomsheet.styleable.header.HandleHeaderFactory

/**
 * When serialBook is non-null, every state check below uses it instead of book.
 */
class BookMoreMenuBuilder(private val book: Book, private val serialBook: Book?) {

    /**
     * Declaration order is the display order, because buildMenuItems filters values() without
     * re-sorting.
     */
    enum class MoreMenuItem {
        DOWNLOAD,
        REMOVE_DOWNLOADED,
        ADD,
        SEARCH,
        READ_LATER,
        MOVE_TO_ADDED,
        MARK_AS_FINISHED,
        ADD_IMPRESSION,
        EDIT_IMPRESSION,
        ADD_TO_BOOKSHELF,
        ADVICE,
        READ_IN_PRIVATE,
        READ_IN_PUBLIC,
        ABOUT_BOOK,
        REPORT_ERROR
    }

    private var menuClickListener: ((MoreMenuItem) -> Unit)? = null
    private var impression: Impression? = null
    private var contentIsPrivate: Boolean = false

    private data class ItemData(val title: Int, val drawableRes: Int)

    /**
     * Holds one entry per enum constant. An item missing here would throw from the data getter
     * when it is bound.
     */
    private val menuData by lazy {
        mapOf(
                MoreMenuItem.DOWNLOAD to ItemData(R.string.action_download, R.drawable.ic_bottom_download),
                MoreMenuItem.REMOVE_DOWNLOADED to ItemData(R.string.action_remove_download, R.drawable.ic_delete),
                MoreMenuItem.ADD to ItemData(R.string.action_add, R.drawable.ic_folder),
                MoreMenuItem.SEARCH to ItemData(R.string.text_search_in_book, R.drawable.ic_bottom_search),
                MoreMenuItem.READ_LATER to ItemData(R.string.action_buy_later, R.drawable.ic_folder),
                MoreMenuItem.MOVE_TO_ADDED to ItemData(R.string.action_move_to_added, R.drawable.ic_folder),
                MoreMenuItem.MARK_AS_FINISHED to ItemData(R.string.action_mark_finished, R.drawable.ic_check),
                MoreMenuItem.READ_IN_PRIVATE to ItemData(R.string.action_read_in_private, R.drawable.ic_hide),
                MoreMenuItem.READ_IN_PUBLIC to ItemData(R.string.action_read_in_public, R.drawable.ic_show),
                MoreMenuItem.ADD_IMPRESSION to ItemData(R.string.action_add_impression, R.drawable.ic_book_review),
                MoreMenuItem.EDIT_IMPRESSION to ItemData(R.string.action_edit_impression, R.drawable.ic_book_edit),
                MoreMenuItem.ADD_TO_BOOKSHELF to ItemData(R.string.action_add_to_bookshelf, R.drawable.ic_bookshelfs),
                MoreMenuItem.ADVICE to ItemData(R.string.action_advice, R.drawable.ic_lanvivan_colored),
                MoreMenuItem.ABOUT_BOOK to ItemData(R.string.action_about_book, R.drawable.ic_book_info),
                MoreMenuItem.REPORT_ERROR to ItemData(R.string.action_report_error, R.drawable.ic_error_report)
        )
    }

    /**
     * True only for a published book that is not readable.
     */
    private fun canAdd(book: Book) = book.isPublished && book.isReadable.not()

    /**
     * For the "serial" source type, a completed serialState is also required. Example: a published
     * serial whose card is IN_PROGRESS and whose state is not "completed" gives false, so
     * MARK_AS_FINISHED is hidden. A null card counts as not finished.
     */
    private fun isUnfinished(book: Book): Boolean {
        return when (book.sourceType) {
            "serial" -> book.isPublished && book.card?.state != ICard.State.FINISHED && book.serialState == "completed"
            else -> book.isPublished && book.card?.state != ICard.State.FINISHED
        }
    }

    private fun isInProgress(book: Book) = book.isPublished && book.card?.state == ICard.State.IN_PROGRESS
    private fun isFinished(book: Book) = book.isPublished && book.card?.state == ICard.State.FINISHED

    private val MoreMenuItem.data: ItemData
        get() {
            return menuData[this] ?: error("unknown menu item: $this")
        }

    // Collects the items to hide and returns all remaining items in declaration order
    @Suppress("ComplexMethod")
    private fun buildMenuItems(): List<MoreMenuItem> {
        val addIsNeeded = canAdd(serialBook ?: book)
        // True when the card is FINISHED. It only decides whether READ_LATER stays in the menu.
        val markAsFinishedIsNeeded = isFinished(serialBook ?: book)
        val moveToAddedIsNeeded = isInProgress(serialBook ?: book)
        val markAsFinishedIsNotAvailable = isUnfinished(serialBook ?: book)
        // A null card or a null isHidden counts as public.
        val isReadInPrivate = (serialBook ?: book).card?.isHidden == true
        val isReadInPublic = isReadInPrivate.not()

        // The subtraction removes the listed items and listOfNotNull drops the nulls. SEARCH,
        // ADD_TO_BOOKSHELF, ADVICE, ABOUT_BOOK and REPORT_ERROR are never listed, so they always
        // show. Example: a published, unreadable, public, undownloaded book with an IN_PROGRESS
        // card, no impression and contentIsPrivate false loses READ_IN_PUBLIC, REMOVE_DOWNLOADED,
        // EDIT_IMPRESSION and READ_LATER. contentIsPrivate removes both read-privacy items.
        return MoreMenuItem.values().toList() - listOfNotNull(
                if (isReadInPublic) MoreMenuItem.READ_IN_PUBLIC else MoreMenuItem.READ_IN_PRIVATE,
                if (contentIsPrivate) MoreMenuItem.READ_IN_PRIVATE else null,
                if (contentIsPrivate) MoreMenuItem.READ_IN_PUBLIC else null,
                if (isNotDownloaded(serialBook ?: book)) {
                    MoreMenuItem.REMOVE_DOWNLOADED
                } else {
                    MoreMenuItem.DOWNLOAD
                },
                if (impression == null) MoreMenuItem.EDIT_IMPRESSION else MoreMenuItem.ADD_IMPRESSION,
                if (addIsNeeded.not()) MoreMenuItem.ADD else null,
                if (markAsFinishedIsNeeded.not()) MoreMenuItem.READ_LATER else null,
                if (moveToAddedIsNeeded.not()) MoreMenuItem.MOVE_TO_ADDED else null,
                if (markAsFinishedIsNotAvailable.not()) MoreMenuItem.MARK_AS_FINISHED else null
        )
    }

    private fun isNotDownloaded(book: Book): Boolean {
        // Only a progress of exactly -1 counts as not downloaded. Any other value, including a
        // download still in progress, shows REMOVE_DOWNLOADED instead of DOWNLOAD.
        return DownloadStatusNotifier.getCurrentProgress(book) == -1
    }

    fun setMenuClickListener(clickListener: (MoreMenuItem) -> Unit) = this.also {
        menuClickListener = clickListener
    }

    fun setContentIsPrivate(contentIsPrivate: Boolean) = this.also {
        this.contentIsPrivate = contentIsPrivate
    }

    fun setImpression(impression: Impression?) = this.also {
        this.impression = impression
    }

    /**
     * The default theme is read from the reader settings on each call. Items are rebuilt on every
     * show, so state set between calls takes effect.
     */
    fun show(
        context: Context,
        theme: Int = BookReaderSettings.instance.bottomSheetStyle,
        systemUiTheme: SystemUiTheme,
        darknessOverlayAlpha: Int
    ) {
        val menuItems = buildMenuItems()

        StyleableBottomSheetMenuBuilder.create(context, theme, systemUiTheme)
                .withHeaderFactory(HandleHeaderFactory.instance)
                .withItems(menuItems)
                .withSpacing(context.getDimensionPixelOffset(R.dimen.m))
                .withOffset(context.getDimensionPixelOffset(R.dimen.bottom_sheet_dialog_offset))
                .withItemViewFactory {
                    BottomSheetMenuItemView(it.context)
                }.withItemViewBinder { itemView, item, _ ->
                    itemView.bind(item.data.title, item.data.drawableRes)
                }.withItemClickListener {
                    // The listener is read at click time. If none is set, the click does nothing
                    // beyond the configured dismiss.
                    menuClickListener?.invoke(it)
                }
                .withDismissOnItemClick(true)
                .withAutoBrightnessEnabled(true)
                .withDarknessOverlayAlpha(darknessOverlayAlpha)
                .show()
    }

}
