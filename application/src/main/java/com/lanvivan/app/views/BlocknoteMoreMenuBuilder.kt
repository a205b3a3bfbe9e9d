/*
 * Builds and shows a bottom-sheet action menu for one blocknote marker. The marker's element
 * decides which actions appear: quotes get note, visibility and delete actions plus a color-picker
 * header, and bookmarks get only delete. Each action is turned into a title and icon through a
 * fixed lookup table when its row is bound. Taps are passed to optional listeners that callers set
 * through the chaining `with…` methods. The lambdas read those listener fields only at click time,
 * so a listener that is missing then is skipped.
 */
package com.lanvivan.app.views

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.lanvivan.app.R
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.setPaddings
import com.lanvivan.common.android.view.bottomsheet.BaseBottomSheetDialog
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetMenuBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetMenuItemView
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.reader.book.ui.view.PickColorView
import com.google.android.material.bottomsheet.BottomSheetDialog

class BlocknoteMoreMenuBuilder(
    private val marker: BlocknotePresenter.MarkerItem
) {

    private var colorClickListener: ((Color) -> Unit)? = null
    private var menuItemClickListener: ((MoreMenuItem) -> Unit)? = null

    /**
     * Built on first use. It holds an entry for every `MoreMenuItem` value, so `getItemData`
     * throws only if a new enum value is added without an entry here.
     */
    private val menuData: Map<MoreMenuItem, ItemData> by lazy {
        mapOf(
            MoreMenuItem.ADD_NOTE to ItemData(
                R.string.bottom_sheet_menu_item_add_note,
                R.string.ic_blocknote_comment_24
            ),
            MoreMenuItem.EDIT_NOTE to ItemData(
                R.string.bottom_sheet_menu_item_edit_note,
                R.string.ic_blocknote_comment_24
            ),
            MoreMenuItem.MAKE_HIDDEN to ItemData(
                R.string.blocknote_make_hidden,
                R.string.ic_blocknote_locked_24
            ),
            MoreMenuItem.MAKE_PUBLIC to ItemData(
                R.string.blocknote_make_public,
                R.string.ic_blocknote_unlocked_24
            ),
            MoreMenuItem.DELETE to ItemData(
                R.string.bottom_sheet_menu_item_delete,
                R.string.ic_blocknote_delete_24
            )
        )
    }

    /**
     * The `when` has no `else`, so the element's declared type must be covered by exactly these
     * two cases. The explicit casts are there because `marker.element` is not smart-cast.
     */
    private fun getMenuItems(): List<MoreMenuItem> = when (marker.element) {
        is Quote -> getQuoteMenuItems(marker.element as Quote)
        is UserBookmark -> getBookmarkMenuItems(marker.element as UserBookmark)
    }

    private fun createQuoteDialogHeaderFactory(quote: Quote) =
        object : BaseBottomSheetDialog.HeaderFactory {
            // The header opens with the quote's current color selected. Picking a color first
            // calls the color listener, if one is set, and then dismisses the whole dialog.
            override fun createHeader(parent: ViewGroup, dialog: BottomSheetDialog) =
                PickColorView(parent.context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val paddingSide =
                        context.getDimensionPixelOffset(R.dimen.pick_style_sheet_dialog_side_padding)
                    val paddingTop =
                        context.getDimensionPixelOffset(R.dimen.pick_style_sheet_dialog_top_padding)
                    val paddingBottom =
                        context.getDimensionPixelOffset(R.dimen.bottom_sheet_menu_item_vertical_padding)
                    setPaddings(
                        paddingSide,
                        paddingTop,
                        paddingSide,
                        paddingBottom
                    )
                    setCurrentColor(quote.color)
                    onColorPicked = { color ->
                        colorClickListener?.invoke(color)
                        dialog.dismiss()
                    }
                }
        }

    /**
     * For example, a quote with a comment that is not hidden gives EDIT_NOTE, MAKE_HIDDEN, DELETE.
     * A hidden quote whose book card has `isHidden == true` gives a null in the middle, which
     * `listOfNotNull` drops, leaving two items. A null card fails `!= true`'s exclusion and still
     * offers MAKE_PUBLIC.
     */
    private fun getQuoteMenuItems(quote: Quote): List<MoreMenuItem> = listOfNotNull(
        if (quote.comment == null) {
            MoreMenuItem.ADD_NOTE
        } else {
            MoreMenuItem.EDIT_NOTE
        },
        // A hidden quote can't be made public while its book is hidden in the library
        if (!quote.isHidden) {
            MoreMenuItem.MAKE_HIDDEN
        } else if (quote.book.card?.isHidden != true) {
            MoreMenuItem.MAKE_PUBLIC
        } else null,
        MoreMenuItem.DELETE
    )

    /**
     * Bookmarks always get the single DELETE action, and the bookmark itself is not inspected.
     */
    private fun getBookmarkMenuItems(@Suppress("UNUSED_PARAMETER") bookmark: UserBookmark) =
        listOfNotNull(
            MoreMenuItem.DELETE
        )

    /**
     * Throws instead of returning null, so a bound row never shows without a title and icon.
     */
    private fun getItemData(item: MoreMenuItem) = menuData[item]
        ?: throw IllegalStateException("unknown menu item: $item")

    /**
     * The theme defaults to the reader's current bottom-sheet style when the caller passes none.
     */
    fun show(
        context: Context,
        themeResId: Int = BookReaderSettings.bottomSheetThemeStyle
    ) {
        val items = getMenuItems()
        val builder = StyleableBottomSheetMenuBuilder.create(
            context,
            themeResId,
            SystemUiTheme.CURRENT_THEME
        )
            .withData(items)
            .withOffset(context.getDimensionPixelOffset(R.dimen.bottom_sheet_bound_space))
        // Only quotes get the color-picker header, and bookmark menus open with none.
        if (marker.element is Quote) {
            builder.withHeaderFactory(createQuoteDialogHeaderFactory(marker.element as Quote))
        }
        builder
            .setCreateViewAction { parent ->
                StyleableBottomSheetMenuItemView(parent.context).apply {
                    setVerticalPadding(
                        parent.context.getDimensionPixelOffset(R.dimen.bottom_sheet_menu_item_vertical_padding))
                }
            }
            .setBindItemAction { view, data, _ ->
            val itemData = getItemData(data as MoreMenuItem)
            (view as StyleableBottomSheetMenuItemView).setItem(itemData.title, itemData.icon)
        }
            .setOnItemClickAction { data ->
                menuItemClickListener?.invoke(data as MoreMenuItem)
            }
            .setDismissOnItemClick(true)
            .setExpanded(true)
            .show()
    }

    /**
     * Returns this builder so it can be chained with `show`. A later call replaces the earlier
     * listener.
     */
    fun withColorClickListener(colorClickListener: (Color) -> Unit): BlocknoteMoreMenuBuilder {
        this.colorClickListener = colorClickListener
        return this
    }

    fun withMenuItemClickListener(menuItemClickListener: (MoreMenuItem) -> Unit): BlocknoteMoreMenuBuilder {
        this.menuItemClickListener = menuItemClickListener
        return this
    }

    /**
     * Both fields are string resource ids, and the icon is handed to `setItem` together with the
     * title.
     */
    private data class ItemData(@StringRes val title: Int, @StringRes val icon: Int)

    enum class MoreMenuItem {
        ADD_NOTE,
        EDIT_NOTE,
        MAKE_HIDDEN,
        MAKE_PUBLIC,
        DELETE
    }
}
