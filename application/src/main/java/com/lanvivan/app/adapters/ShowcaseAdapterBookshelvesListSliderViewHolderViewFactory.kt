/*
 * Creates a new BookshelfShowcaseView from the parent's context on each call, without adding it to
 * the parent.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.BookshelfShowcaseView

internal object ShowcaseAdapterBookshelvesListSliderViewHolderViewFactory : (ViewGroup) -> BookshelfShowcaseView {

    override fun invoke(parent: ViewGroup): BookshelfShowcaseView = BookshelfShowcaseView(parent.context)
}
