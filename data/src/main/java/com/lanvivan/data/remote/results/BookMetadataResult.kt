/*
 * Holds raw byte payloads for one document, identified by documentUuid, as a Result.
 */
package com.lanvivan.data.remote.results

class BookMetadataResult(
        val documentUuid: String,

        val container: ByteArray,
        val opf: ByteArray,
        val ncx: ByteArray,
        val sizes: ByteArray,
        val previewSizes: ByteArray?,
        val totalSymbols: ByteArray,

        val previewEnd: PreviewEnd?
) : Result() {

    /**
     * Pairs a progress integer with a cfi string; both it and previewSizes may be null.
     */
    class PreviewEnd(
            val progress: Int,
            val cfi: String
    )
}
