package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet

import com.lanvivan.app.R

/**
 * Simple comicbook list item view
 */
class SimpleComicbookListItem(
        context: Context,
        attrs: AttributeSet? = null
) : ComicbookListItem(context, attrs, R.layout.simple_comicbook_list_item)
