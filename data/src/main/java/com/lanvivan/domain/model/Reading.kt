/*
 * Records one reading span within a book item. create turns the from and to fractions into clamped
 * percents and stores totalSymbols as size.
 */
package com.lanvivan.domain.model

import java.util.Date

data class Reading(
        val uuid: String,
        val timestamp: Date,
        val bookUuid: String,
        val itemUuid: String,
        val from: Double,
        val to: Double,
        val size: Int) {

    companion object {

        // Converts a fraction to a percent rounded to four decimals, clamped to 0..100

        private fun Double.toPercent() =
                Math.min(Math.max(Math.round(this * 1000000) / 10000.0, 0.0), 100.0)

        /**
         * For example, from = 0.123456789 gives round(123456.789) = 123457, and 123457 / 10000.0 =
         * 12.3457. A fraction of 1.5 clamps to 100.0 and a fraction of -0.2 clamps to 0.0.
         */
        fun create(
                bookUuid: String,
                from: Double,
                to: Double,
                totalSymbols: Int,
                itemUuid: String,
                uuid: String,
                date: Date
        ): Reading {
            return Reading(uuid, date, bookUuid, itemUuid, from.toPercent(), to.toPercent(), totalSymbols)
        }
    }
}
