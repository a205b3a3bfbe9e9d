/*
 * Models a billing length as a count of days, months or years, read from JSON by Gson through the
 * "count" and "period" fields. It is Serializable and compares by both fields. Equality and
 * hashing are written out by hand, and the companion offers ready one-unit values.
 */
package com.lanvivan.domain.model.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Suppress("EqualsOrHashCode")
data class Duration(
        @field:SerializedName("count")
        val count: Int,
        @field:SerializedName("period")
        val period: Duration.Period
) : Serializable {

    /**
     * Prints the count then the period name, for example "1 MONTH" for ONE_MONTH.
     */
    override fun toString(): String {
        return "$count $period"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Duration) {
            return false
        }
        return count == other.count && period == other.period
    }

    override fun hashCode(): Int {
        // The count seeds the hash and the period is folded in with the factor 31, matching the
        // two fields equals compares.
        var result = count
        result = 31 * result + period.hashCode()
        return result
    }

    enum class Period {
        DAY,
        MONTH,
        YEAR
    }

    companion object {
        /**
         * JvmField exposes these constants to Java as static fields, with no getter needed.
         */
        @JvmField
        val ONE_DAY = Duration(1, Period.DAY)

        @JvmField
        val ONE_MONTH = Duration(1, Period.MONTH)

        @JvmField
        val ONE_YEAR = Duration(1, Period.YEAR)
    }
}
