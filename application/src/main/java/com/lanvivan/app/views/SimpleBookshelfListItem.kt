package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet

import com.lanvivan.app.R

/**
 * Simple bookshelf list item view
 */
class SimpleBookshelfListItem(
        context: Context,
        attrs: AttributeSet? = null
) : BookshelfListItem(context, attrs, R.layout.simple_bookshelf_list_item)
