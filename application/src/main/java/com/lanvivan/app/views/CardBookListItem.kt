/*
 * An author book list item that inflates the card book layout.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet

class CardBookListItem(context: Context, attrs: AttributeSet? = null) : AuthorCardBookListItem(context, attrs, R.layout.view_card_book_list_item)
