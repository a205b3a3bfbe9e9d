package com.lanvivan.app.onboarding

import android.os.Parcelable
import com.lanvivan.domain.model.Book
import kotlinx.android.parcel.Parcelize

/**
 * The wrapper lets Book values travel in a Bundle as a Parcelable array.
 */
@Parcelize
data class BookParcel(val book: Book) : Parcelable
