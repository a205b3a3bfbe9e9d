package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet

import com.lanvivan.app.R

/**
 * Simple audiobook list item view
 */
class SimpleAudiobookListItem(
        context: Context,
        attrs: AttributeSet? = null
) : AudiobookListItem(context, attrs, R.layout.simple_audiobook_list_item)
