/*
 * Creates a new MetaCover from the parent's context on each call, without adding it to the parent.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.cover.MetaCover

internal object ShowcaseAdapterBooksListViewHolderViewFactory : (ViewGroup) -> MetaCover {

    override fun invoke(parent: ViewGroup): MetaCover = MetaCover(parent.context)
}
