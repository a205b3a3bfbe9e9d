/*
 * A bookshelf list item that inflates the card bookshelf layout.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet

class CardBookshelfListItem(context: Context, attrs: AttributeSet? = null) : BookshelfListItem(context, attrs, R.layout.view_card_bookshelfs_list_item)
