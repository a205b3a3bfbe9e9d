/*
 * Describes one block of a book item, read from JSON by Gson, with its position given as a
 * fractional progress range from 0 to 1. The constructor rejects out-of-range progress values.
 * compareProgress places a progress value before, inside or after the block, and compareTo applies
 * the same test so a block can be compared directly with a Double.
 */
package com.lanvivan.reader.book.model

import com.google.gson.annotations.SerializedName
import kotlin.ranges.ClosedRange

data class Block(
        @SerializedName("id") val id: String,
        @SerializedName("itemId") val itemId: String,
        @SerializedName("startProgress") val startProgress: Double,
        @SerializedName("endProgress") val endProgress: Double,
        @SerializedName("textLength") val textLength: Int,
        @SerializedName("paragraphOffset") val paragraphOffset: Int,
        @SerializedName("paragraphs") val paragraphs: List<String>
) : Comparable<Double> {
    /**
     * Throws IllegalArgumentException when either bound lies outside 0..1.
     */
    init {
        require(startProgress in 0.0..1.0 && endProgress in 0.0..1.0) {
            "startProgress = $startProgress, endProgress = $endProgress: ${toString()}"
        }
    }

    val progressRange: ClosedRange<Double>
        get() = startProgress..endProgress

    /**
     * @return 0 if [progress] is between [startProgress] and [endProgress]
     *         1 if [progress] is less than [startProgress]
     *         -1 otherwise
     */
    fun compareProgress(progress: Double): Int = when {
        // Ranges are half-open. With start 0.2 and end 0.5, progress 0.1 gives 1, 0.3 gives 0 and
        // 0.5 gives -1.
        progress < startProgress -> 1
        startProgress <= progress && progress < endProgress -> 0
        // Closes the range only at the very end of the item, so progress 1.0 lands in the block
        // that ends at 1.0 instead of falling past every block.
        endProgress == 1.0 && progress == 1.0 -> 0
        else -> -1
    }

    override fun compareTo(other: Double): Int = compareProgress(other)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Block

        // Equality, and hashCode below, use only id, the two bounds and textLength. itemId,
        // paragraphOffset and paragraphs are ignored.
        if (id != other.id) return false
        if (startProgress != other.startProgress) return false
        if (endProgress != other.endProgress) return false
        if (textLength != other.textLength) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + startProgress.hashCode()
        result = 31 * result + endProgress.hashCode()
        result = 31 * result + textLength
        return result
    }

    /**
     * Prints the paragraph count instead of the paragraph texts.
     */
    override fun toString(): String = "Block(" +
            "id=$id, " +
            "itemId=$itemId, " +
            "startProgress=$startProgress, " +
            "endProgress=$endProgress, " +
            "textLength=$textLength, " +
            "paragraphOffset=$paragraphOffset, " +
            "paragraphsCount=${paragraphs.size}" +
            ")"
}
