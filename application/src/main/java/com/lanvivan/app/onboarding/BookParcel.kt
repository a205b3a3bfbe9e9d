package com.lanvivan.app.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.lanvivan.domain.model.Book
import kotlinx.android.parcel.Parcelize

/**
 * The wrapper lets Book values travel in a Bundle as a Parcelable array.
 */
@Parcelize
data class BookParcel(val book: Book) : Parcelable {

    // The build's Kotlin compiler runs no Parcelize plugin, so the members it would write are here.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(book)

    companion object CREATOR : Parcelable.Creator<BookParcel> {
        override fun createFromParcel(source: Parcel) = BookParcel(source.readSerializable() as Book)

        override fun newArray(size: Int) = arrayOfNulls<BookParcel>(size)
    }
}
