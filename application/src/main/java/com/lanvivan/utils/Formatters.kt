/*
 * Turns numbers and times into short display strings: clock-style durations, counts abbreviated
 * with K, and relative "time ago" labels. The relative label climbs a ladder of unit multipliers
 * whose positions line up with the unit string resources.
 */
package com.lanvivan.utils

import android.content.Context
import com.lanvivan.R
import java.text.DecimalFormat
import java.util.Date
import java.util.concurrent.TimeUnit

object Formatters {

    /**
     * Entry i converts unit i into unit i+1: seconds to minutes, up through weeks to months and
     * months to years. UNIT_STRINGS_RES must keep exactly one more entry than this array, because
     * the loop in formatTime can end with counter equal to this size.
     */
    private val UNIT_MULTIPLIERS = intArrayOf(60, 60, 24, 7, 5 /* not really */, 12)

    private val UNIT_STRINGS_RES = intArrayOf(
        R.string.short_second_name,
        R.string.short_minute_name,
        R.string.short_hour_name,
        R.string.short_day_name,
        R.string.short_week_name,
        R.string.short_month_name,
        R.string.short_year_name
    )

    fun formatDuration(duration: Int): String {
        val hours = TimeUnit.SECONDS.toHours(duration.toLong())
        val minutes = TimeUnit.SECONDS.toMinutes(duration.toLong())

        // For 3725 seconds: hours = 1, minutes = 62, minutesToHours = 2, secondsToMinutes = 3725 -
        // 3600 - 120 = 5, giving "1:02:05". 125 seconds gives "02:05", with no hour part.
        val minutesToHours = minutes - (hours * 60)
        val secondsToMinutes = (duration - hours * 60 * 60 - minutesToHours * 60)

        val result = StringBuilder()

        if (hours > 0)
            result.append(hours).append(":")

        return result.append(String.format("%02d:", minutesToHours))
            .append(String.format("%02d", secondsToMinutes))
            .toString()
    }

    fun formatLargeNumber(number: Int, minimumValue: Int = 1000, addPlus: Boolean = true): String {
        if (number < minimumValue) {
            return number.toString()
        }

        // The pattern rounds the thousands to a whole number, so 1234 becomes "1K+"; numbers below
        // minimumValue are returned unchanged.
        val decimalFormat = DecimalFormat("#K")
        return decimalFormat.format(number.toDouble() / 1000) + if (addPlus) "+" else ""
    }

    fun formatTime(context: Context, date: Date, now: Long = System.currentTimeMillis()): String {
        var time = (now - date.time) / 1000

        // Time is counted in whole seconds, so a gap of one second or less, or a date in the
        // future, reads as "just now".
        if (time <= 1) {
            return context.resources.getString(R.string.just_now)
        }

        var counter = 0
        // Integer division truncates at each step. For 7200 seconds: 7200/60 = 120 minutes, 120/60
        // = 2 hours, and 2/24 = 0 stops the loop, giving "2" plus the hour unit.
        while (counter < UNIT_MULTIPLIERS.size && time / UNIT_MULTIPLIERS[counter] != 0L) {
            time /= UNIT_MULTIPLIERS[counter]
            ++counter
        }

        return time.toString() + context.resources.getString(UNIT_STRINGS_RES[counter])
    }
}
