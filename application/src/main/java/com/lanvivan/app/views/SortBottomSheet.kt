package com.lanvivan.app.views

import android.content.Context
import com.lanvivan.app.views.serial.SortItemView
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.view.bottomsheet.BottomSheetMenuBuilder
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SortType
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetMenuBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.reader.book.ui.bottomsheet.styleable.header.TitleHeaderFactory

/**
 * Shows a styled bottom sheet that lists sort types, marks the current one, and passes taps on a
 * type or on its order direction to the caller's callbacks. The builder chain sets the header,
 * data, spacing, row creation and binding, and the dismiss and overlay behavior before show. An
 * on-show action then scrolls the list to the current type.
 */
object SortBottomSheet {

    fun show(
        context: Context,
        sortTypes: List<SortType>,
        currentSortType: SortType? = null,
        selectedOrderDirection: OrderDirection,
        systemUiTheme: SystemUiTheme,
        dialogListener: BottomSheetMenuBuilder.CreatedDialog? = null,
        darknessOverlayAlpha: Int = 0,
        orderTypeClickListener: (SortType, OrderDirection) -> Unit,
        orderDirectionListener: (SortType, OrderDirection) -> Unit
    ) {
        // The sheet style comes from the global BookReaderSettings rather than a parameter, so
        // every caller gets the same style.
        StyleableBottomSheetMenuBuilder.create(
            context,
            BookReaderSettings.bottomSheetStyle,
            systemUiTheme
        ).withHeaderFactory(
            TitleHeaderFactory(com.lanvivan.app.R.string.sort_menu_title)
        )
            .withData(sortTypes, dialogListener)
            .withSpacing(context.getDimensionPixelOffset(com.lanvivan.app.R.dimen.bottom_sheet_item_outset))
            .withOffset(context.getDimensionPixelOffset(com.lanvivan.app.R.dimen.bottom_sheet_item_offset))
            .setCreateViewAction { parent -> SortItemView(parent.context) }
            .setBindItemAction { view, item, position ->
                (view as SortItemView).bind(
                    item as SortType,
                    item == currentSortType,
                    selectedOrderDirection,
                    orderTypeClickListener,
                    orderDirectionListener
                )
            }
            .setDismissOnItemClick(true)
            .setDarknessOverlayEnabled(true)
            .setDarknessOverlayAlpha(darknessOverlayAlpha)
            .setOnShowAction {
                // indexOfFirst returns -1 when currentSortType is null or not in sortTypes.
                val selectedPosition = sortTypes.indexOfFirst { type -> type == currentSortType }
                it.scrollToPosition(selectedPosition)
            }
            .show()
    }
}
