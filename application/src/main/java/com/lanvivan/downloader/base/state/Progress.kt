/*
 * Holds a download progress fraction clamped into 0.0..1.0, with a warning logged when the input
 * is out of range, plus a whole percent derived from it; equality and hashing use only the clamped
 * value.
 */
package com.lanvivan.downloader.base.state

import com.lanvivan.downloader.base.utils.logger.warning
import kotlin.math.max
import kotlin.math.min

class Progress(value: Double) {

    // clamped into 0.0..1.0
    val value: Double = if (value in 0.0..1.0) {
        value
    } else {
        warning(tag = "Progress") { "Progress(): Wrong progress value" }
        // Example: 1.5 becomes 1.0 and -0.2 becomes 0.0.
        max(0.0, min(value, 1.0))
    }

    /**
     * toInt truncates, so a value of 0.999 gives 99 and only 1.0 gives 100.
     */
    val percent: Int = (this.value * 100).toInt()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Progress

        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "Progress(value=$value, percent=$percent)"

    companion object
}
