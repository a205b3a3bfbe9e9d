/*
 * Same page list, but it builds a plain FlingRecyclerView instead of a ZoomRecyclerView.
 */
package com.lanvivan.reader.comics.ui.views.container.recycler

import android.content.Context
import android.util.AttributeSet

class PreviewsRecyclerView(
    context: Context,
    attributeSet: AttributeSet?
) : PagesRecyclerView(context, attributeSet) {
    override fun createRecyclerView(context: Context) = FlingRecyclerView(context)
}
