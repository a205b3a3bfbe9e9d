/*
 * Maps a header state string to a color resource by comparing it with each BookState value. Null
 * or unmatched text yields null.
 */
package com.lanvivan.app.views

import androidx.annotation.ColorRes
import com.lanvivan.app.R
import com.lanvivan.domain.model.BookState

@ColorRes
internal fun stateColorRes(text: String?): Int? = when (text) {
    BookState.NEW_BOOK.value -> R.color.blue
    BookState.BACK_IN_LANVIVAN.value -> R.color.red
    BookState.NEW_ABOUT_AUTHOR.value -> R.color.dark_gray_2_06
    BookState.EDITOR_CHOICE.value -> R.color.yellow
    else -> null
}
