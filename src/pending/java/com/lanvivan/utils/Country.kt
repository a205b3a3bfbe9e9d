package com.lanvivan.utils

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Country(
    val langCode: String,
    val languageName: String,
    val phoneCode: String,
    val maxNumberLength: Int?
) : Parcelable {
    companion object {
        private val COUNTRY_REGEX = ",".toRegex()

        /**
         * Expects "langCode,languageName,phoneCode[,maxNumberLength]", e.g. "xx,Name,+1,10" gives
         * maxNumberLength 10. Fewer than three fields or a non-numeric fourth field throws.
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
