/*
 * Adds a book to a bookshelf: it loads the local bookshelf list through the bookshelves use case,
 * then either opens bookshelf creation directly or shows a bottom sheet chooser. Each of the
 * sheet's three callbacks first dismisses the sheet. It then runs the caller's add-to-library
 * action, the caller's bookshelf handler, or bookshelf creation. The open sheet is kept in one
 * shared dialog field, so dismissDialog can close it from any callback. The file also maps a posts
 * order to a string resource.
 */
package com.lanvivan.utils

import android.content.Context
import androidx.annotation.StringRes
import com.lanvivan.app.CreateBookshelfActivity
import com.lanvivan.app.CreatePostActivity
import com.lanvivan.app.adapters.BookshelfChooserAdapter
import com.lanvivan.app.views.BottomSheetBuilder
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.injection.bookshelvesUsecase
import com.google.android.material.bottomsheet.BottomSheetDialog
import rx.android.schedulers.AndroidSchedulers

object BookshelfUtils {

    /**
     * Maps each order to a string resource id. The when is exhaustive over both constants, so
     * adding an order constant forces a new branch here.
     */
    @StringRes
    fun PostsOrder.getStringRes(): Int = when (this) {
        PostsOrder.CREATION_ASC -> 2132017386
        PostsOrder.CREATION_DESC -> 2132017387
    }

    @JvmOverloads
    fun addToBookshelf(
        context: Context,
        book: IBook,
        onAddToLibraryClickListener: (() -> Unit)? = null,
        selectedBookshelf: Bookshelf? = null,
        onBookshelfClickListener: (Bookshelf) -> Unit = {
            CreatePostActivity.IntentBuilder(context)
                .bookshelf(it)
                .book(book)
                .start()
        }
    ) {
        // The result is observed on the main thread because the success branch builds and shows
        // UI. Errors go to an unexpected-error toast instead.
        context.bookshelvesUsecase
            .getList(BookshelfRepository.Params(BookshelfRepository.ListKind.LOCAL))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // canEdit turns on the add-to-library option. It needs an unreadable, published
                // book and a non-null listener. Example: a published, unreadable book with a
                // listener and zero bookshelves still shows the sheet, while without the listener
                // it jumps straight to bookshelf creation.
                val canEdit: Boolean = !book.isReadable && book.isPublished && onAddToLibraryClickListener != null
                if (!canEdit && it.isEmpty()) {
                    createBookshelfWithBook(context, book)
                } else {
                    val bookshelves = it
                    // Mark the preselected bookshelf as already containing the book
                    var list: List<Bookshelf> = selectedBookshelf
                        ?.takeIf { bookshelves.contains(it) }
                        ?.let { selected ->
                            val i = bookshelves.indexOf(selected)
                            if (i != -1) {
                                // Only the matching entry is replaced, by a copy with isSelected
                                // set to true. The other entries stay the same instances, so at
                                // most one item in the list is newly flagged.
                                bookshelves.mapIndexed { index, bookshelf ->
                                    if (index == i) bookshelf.copy(isSelected = true) else bookshelf
                                }
                            } else bookshelves
                        } ?: bookshelves

                    val onAddClick: () -> Unit = {
                        dismissDialog()
                        onAddToLibraryClickListener?.invoke()
                    }

                    val successListener: (Bookshelf) -> Unit =
                        {
                            dismissDialog()
                            onBookshelfClickListener.invoke(it)
                        }

                    val onCreateClick: () -> Unit = {
                        dismissDialog()
                        createBookshelfWithBook(context, book)
                    }

                    // The field is assigned before show so that the callbacks' dismissDialog
                    // reaches this sheet.
                    dialog = BottomSheetBuilder(context)
                        .adapter(
                            BookshelfChooserAdapter(
                                canEdit, list, onAddClick,
                                successListener,
                                onCreateClick
                            )
                        )
                        .expanded(true)
                        .skipCollapsed(true)
                        .build()
                        .apply {
                            // The identity check keeps an older sheet's dismissal from clearing
                            // the field after a newer sheet has replaced it.
                            setOnDismissListener { if (dialog === this) dialog = null }
                            show()
                        }
                }


            }, { ErrorToast.showUnexpectedError(context, it) })
    }

    /**
     * Starts bookshelf creation with the book attached, for a result under request code 10160.
     */
    private fun createBookshelfWithBook(
        context: Context,
        book: IBook
    ) {
        CreateBookshelfActivity.IntentBuilder(context)
            .book(book)
            .startForResult(10160)
    }

    private var dialog: BottomSheetDialog? = null

    /**
     * Does nothing when no sheet is held. Clearing the field afterwards stops a later call from
     * dismissing the same sheet again.
     */
    internal fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
