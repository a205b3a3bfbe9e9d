/*
 * An audiobook list item that inflates the card audiobook layout.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet

class CardAudiobookListItem(context: Context, attrs: AttributeSet? = null) : AudiobookListItem(context, attrs, R.layout.view_card_audiobook_list_item)
