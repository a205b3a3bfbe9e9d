/*
 * Groups the bookmark and glasses image views for the bottom and right positions.
 */
package com.lanvivan.reader.book.ui

import android.widget.ImageView

internal data class BookmarkViews(
    val bottomBookmark: ImageView,
    val bottomGlasses: ImageView,
    val rightBookmark: ImageView,
    val rightGlasses: ImageView,
)
