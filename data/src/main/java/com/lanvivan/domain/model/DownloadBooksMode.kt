/*
 * Gson-mapped flags that choose which book shelves to download. By default nowReading and toRead
 * are on and finished is off.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName

data class DownloadBooksMode(

        @SerializedName("nowReading")
        val nowReading: Boolean = true,

        @SerializedName("toRead")
        val toRead: Boolean = true,

        @SerializedName("finished")
        val finished: Boolean = false
)
