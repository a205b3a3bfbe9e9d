/*
 * Holds one country's language code, language name, phone code and an optional maximum number
 * length; the object can be parcelled between Android components or built from a comma-separated
 * line.
 */
package com.lanvivan.utils

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Country(
    val langCode: String,
    val languageName: String,
    val phoneCode: String,
    val maxNumberLength: Int?
) : Parcelable {

    // The build's Kotlin compiler runs no Parcelize plugin, so the members it would write are here.
    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel, and writeValue keeps a null
     * maxNumberLength intact.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(langCode)
        dest.writeString(languageName)
        dest.writeString(phoneCode)
        dest.writeValue(maxNumberLength)
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(source: Parcel) =
            Country(source.readString()!!, source.readString()!!, source.readString()!!, source.readValue(null) as Int?)

        override fun newArray(size: Int) = arrayOfNulls<Country>(size)

        private val COUNTRY_REGEX = ",".toRegex()

        /**
         * Splits on commas. For example, "en,English,1" gives a null maxNumberLength, a
         * non-numeric fourth field throws NumberFormatException, fewer than three fields throws
         * IndexOutOfBoundsException, and any fields after the fourth are ignored.
         */
        fun create(string: String): Country {
            val split = string.split(COUNTRY_REGEX)
            return Country(
                split[0],
                split[1],
                split[2],
                split.getOrNull(3)?.toInt()
            )
        }
    }
}
