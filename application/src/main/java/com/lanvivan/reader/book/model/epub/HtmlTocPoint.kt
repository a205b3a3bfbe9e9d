/*
 * A spine entry for an HTML item that adds Gson-mapped sizes and a symbol count to the base point.
 */
package com.lanvivan.reader.book.model.epub

import com.google.gson.annotations.SerializedName

class HtmlTocPoint constructor(
    id: String,
    source: String,
    type: String,
    @SerializedName("size")
    val size: Long,
    @SerializedName("preview_size")
    val previewSize: Long?,
    @SerializedName("total_symbols")
    val totalSymbols: Long
) : TocPoint(id, source, type) {
    /**
     * totalSymbols is left out of this text.
     */
    override fun toString(): String {
        return "HtmlTocPoint(id='$id', source='$source', type='$type', size=$size, preview_size=$previewSize)"
    }
}
