package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import com.lanvivan.R

/**
 * Simple book list item view
 */
class SimpleBookListItem(
        context: Context,
        attrs: AttributeSet? = null
) : BookListItem(context, attrs, R.layout.simple_book_list_item)
