/*
 * Pairs a book Image with a Rect so both can travel in a Parcel, writing and reading the fields by
 * hand.
 */
package com.lanvivan.reader.book.ui.model

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.lanvivan.reader.book.model.Image
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UiImage(
    val image: Image,
    val rect: Rect
) : Parcelable {

    // The build's Kotlin compiler runs no Parcelize plugin, so the members it would write are here.
    override fun describeContents() = 0

    /**
     * The image is written first, then the rect. createFromParcel reads them in that same order,
     * so changing only one side breaks reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(image)
        dest.writeParcelable(rect, flags)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<UiImage> {
        /**
         * The cast assumes the serialized object is an Image, and !! throws if a null rect is read
         * back.
         */
        override fun createFromParcel(source: Parcel) = UiImage(
            source.readSerializable() as Image,
            source.readParcelable(Rect::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<UiImage>(size)
    }
}
