/*
 * Maps each BookReaderSettings.FontFamily to a Typeface loaded from the app's font resources
 * through ResourcesCompat. The when has no else branch, so it has to name every family; a new
 * family must be added here before the code compiles. ROBOTO loads no resource and yields null.
 */
package com.lanvivan.utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.lanvivan.R
import com.lanvivan.reader.book.BookReaderSettings

fun BookReaderSettings.FontFamily.toTypeface(context: Context): Typeface? = when (this) {
    BookReaderSettings.FontFamily.CHARTER ->
        ResourcesCompat.getFont(context, R.font.charter_34)
    BookReaderSettings.FontFamily.KAZIMIR ->
        ResourcesCompat.getFont(context, R.font.kazimir_display_medium_v2_2)
    BookReaderSettings.FontFamily.NEW_BASKERVILLE ->
        ResourcesCompat.getFont(context, R.font.castoro_titling_italic_display_p)
    BookReaderSettings.FontFamily.PT_SANS ->
        ResourcesCompat.getFont(context, R.font.pt_sans_regular)
    BookReaderSettings.FontFamily.ROBOTO -> null
}
