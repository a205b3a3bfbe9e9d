/*
 * Makes the view of each bookshelf-posts pager cell from the parent's context; the parent is used
 * only for that context, and nothing here attaches the view.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.BookshelfPostShowcaseView

internal object ShowcaseAdapterBookshelfPostsPagerViewHolderViewFactory : (ViewGroup) -> BookshelfPostShowcaseView {

    override fun invoke(parent: ViewGroup): BookshelfPostShowcaseView {
        return BookshelfPostShowcaseView(parent.context)
    }
}
