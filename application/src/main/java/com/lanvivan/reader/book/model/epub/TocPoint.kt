/*
 * Base point holding an item's id, source file name and type, each read under a Gson field name.
 */
package com.lanvivan.reader.book.model.epub

import com.google.gson.annotations.SerializedName

open class TocPoint constructor(
    @SerializedName("id")
    val id: String,
    @SerializedName("sourceFileName")
    val source: String,
    @SerializedName("type")
    val type: String
)
