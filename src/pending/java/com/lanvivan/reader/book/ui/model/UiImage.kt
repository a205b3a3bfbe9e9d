package com.lanvivan.reader.book.ui.model

import android.graphics.Rect
import android.os.Parcelable
import com.lanvivan.reader.book.model.Image
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UiImage(
    val image: Image,
    val rect: Rect
) : Parcelable
