/*
 * A comicbook list item that inflates the comicbook card layout.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet

class CardComicbookListItem(context: Context, attrs: AttributeSet? = null) : ComicbookListItem(context, attrs, R.layout.view_comicbook_card_list_item)
