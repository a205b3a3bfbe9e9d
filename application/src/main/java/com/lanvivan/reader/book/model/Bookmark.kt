package com.lanvivan.reader.book.model

import java.io.Serializable
import java.util.regex.Pattern

class Bookmark(private val stringRepresentation: String) : Serializable {

    val documentUuid: String by lazy { getGroupString(1) }
    /**
     * Each lazy property reruns the pattern on its own; a missing group gives an empty string.
     */
    val itemId by lazy { getGroupString(2) }

    /** progress as decimal, i.e. from 0 to 1 */
    val progressInItem by lazy { parseGroupAsDouble(3) / 100 }

    private fun parseGroupAsDouble(groupIndex: Int): Double {
        val matcher = pattern.matcher(stringRepresentation)
        // find() rather than matches(), so the pattern may match anywhere in the string.
        return if (matcher.find()) matcher.group(groupIndex)?.toDouble() ?: 0.0
        else 0.0
    }

    private fun getGroupString(groupIndex: Int): String {
        val matcher = pattern.matcher(stringRepresentation)
        return if (matcher.find()) matcher.group(groupIndex) ?: ""
        else ""
    }

    override fun toString(): String = "Bookmark(stringRepresentation = $stringRepresentation, \nformatted = ${format(documentUuid, itemId, progressInItem)})"

    companion object {
        /**
         * Decodes a [Bookmark] from string like
         * "d=72e9f0d7-ae78-4541-af62-5a6e59d3c882&i=data/9781847679308/item_7:14.923564270152505"
         * Decoded parts: document uuid, data/9781847679308/item_7, 14.923564270152505%
         */
        private val pattern = Pattern.compile("(?:d=([^&]*)&)?i=([^:]*)(?::([\\d\\.]*))?")

        /** creates string representation from given params. Inverse transformation to [documentUuid], [itemId], [progressInItem]. */
        fun format(documentUuid: String, itemId: String, progress: Double) =
                "d=$documentUuid&i=$itemId:${progress * 100}"
    }
}
