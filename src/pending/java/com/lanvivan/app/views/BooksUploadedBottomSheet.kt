package com.lanvivan.app.views

import android.content.Context
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetSingleViewBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Builds and shows the upload-result sheet. The title and description are picked from the valid
 * count versus the total.
 */
object BooksUploadedBottomSheet {
    fun show(
        context: Context,
        booksInValidFormatCount: Int,
        allBooksCount: Int,
        onMoreClick: () -> Unit
    ): BottomSheetDialog {
        val theme = SystemUiTheme.LIGHT_THEME
        val sheet = StyleableBottomSheetSingleViewBuilder.create(
            context,
            2132082981,
            theme
        ).withContentBuilder { parent, dialog ->
            val title: String
            // Texts depend on how many of the uploaded books have a valid format
            val description: String = when {
                // Branch order matters. The single-book case is tested before the all-valid plural
                // case, because that case needs more than one book.
                booksInValidFormatCount == 0 -> {
                    title = context.getString(2132017381)
                    context.getString(2132017380)
                }
                booksInValidFormatCount == 1 && allBooksCount == 1 -> {
                    title = context.getString(2132017362)
                    context.getString(2132017360)
                }
                booksInValidFormatCount > 1 && booksInValidFormatCount == allBooksCount -> {
                    title = context.resources.getQuantityString(
                        2131886095,
                        booksInValidFormatCount,
                        booksInValidFormatCount
                    )
                    context.getString(2132017378)
                }
                else -> {
                    // Partial success, including one valid book out of several. For example, 2
                    // valid of 5 formats the title with 2 and 5.
                    title = context.getString(
                        2132017379,
                        booksInValidFormatCount,
                        allBooksCount
                    )
                    context.getString(2132017378)
                }
            }
            // OK dismisses the sheet here. "More" only forwards to the caller, which has to
            // dismiss the sheet itself.
            BooksUploadedView(parent.context, title, description).apply {
                onOkClickListener = { dialog.dismiss() }
                onMoreClickListener = { onMoreClick() }
            }
        }
        // The shown dialog is returned so the caller can dismiss it later.
        return sheet.build().also { it.show() }
    }
}
