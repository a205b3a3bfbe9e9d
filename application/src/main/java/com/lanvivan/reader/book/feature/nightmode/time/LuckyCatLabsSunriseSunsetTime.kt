/*
 * Computes official sunrise and sunset times for coordinates with the SunriseSunsetCalculator
 * library. Every public method builds a new calculator, asks it for one date's event and returns
 * that Calendar passed through normalize(). The Today methods first pass the current Calendar
 * through addDay(), while getSunrise and getSunset use the current date as it is.
 */
package com.lanvivan.reader.book.feature.nightmode.time

import com.lanvivan.common.addDay
import com.lanvivan.common.normalize
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator
import com.luckycatlabs.sunrisesunset.dto.Location
import java.util.Calendar
import java.util.TimeZone

class LuckyCatLabsSunriseSunsetTime : SunriseSunsetTime {
    /**
     * Built on each call with the default time zone, so a change of time zone shows up in the next
     * result.
     */
    private fun createCalculator(latitude: Double, longitude: Double): SunriseSunsetCalculator {
        val location = Location(latitude, longitude)
        return SunriseSunsetCalculator(location, TimeZone.getDefault())
    }

    override fun getTodaySunset(latitude: Double, longitude: Double): Calendar {
        val calculator = createCalculator(latitude, longitude)
        val calendar = Calendar.getInstance()
        val dateCalendar = calendar.addDay()
        return calculator.getOfficialSunsetCalendarForDate(dateCalendar).normalize()
    }

    override fun getSunrise(latitude: Double, longitude: Double): Calendar =
            createCalculator(latitude, longitude)
                    .getOfficialSunriseCalendarForDate(Calendar.getInstance()).normalize()

    override fun getSunset(latitude: Double, longitude: Double): Calendar =
            createCalculator(latitude, longitude)
                    .getOfficialSunsetCalendarForDate(Calendar.getInstance()).normalize()

    override fun getTodaySunrise(latitude: Double, longitude: Double): Calendar {
        val calculator = createCalculator(latitude, longitude)
        val calendar = Calendar.getInstance()
        val dateCalendar = calendar.addDay()
        return calculator.getOfficialSunriseCalendarForDate(dateCalendar).normalize()
    }
}
