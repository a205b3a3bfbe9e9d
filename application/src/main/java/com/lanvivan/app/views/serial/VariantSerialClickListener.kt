/*
 * Click handler that passes the book's uuid to the view's serial callback and does nothing while
 * that callback is null.
 */
package com.lanvivan.app.views.serial

import android.view.View
import com.lanvivan.domain.model.Book

class VariantSerialClickListener(private val view: VariantButtonView, private val book: Book) : Function1<View, Unit> {

    override fun invoke(clickedView: View) {
        view.onSerialVariantClickListener?.invoke(book.uuid)
    }
}
