/*
 * Declares how sunrise and sunset times are obtained from coordinates. Implementers supply the
 * four latitude/longitude methods. Each ForLocation default only unpacks an android Location's
 * latitude and longitude and calls its counterpart, so none of them needs overriding.
 */
package com.lanvivan.reader.book.feature.nightmode.time

import android.location.Location
import java.util.Calendar

interface SunriseSunsetTime {
    fun getTodaySunset(latitude: Double, longitude: Double): Calendar

    fun getSunrise(latitude: Double, longitude: Double): Calendar

    fun getSunriseForLocation(location: Location): Calendar =
        getSunrise(location.latitude, location.longitude)

    fun getSunset(latitude: Double, longitude: Double): Calendar

    fun getSunsetForLocation(location: Location): Calendar =
        getSunset(location.latitude, location.longitude)

    fun getTodaySunrise(latitude: Double, longitude: Double): Calendar

    fun getTodaySunriseForLocation(location: Location): Calendar =
        getTodaySunrise(location.latitude, location.longitude)

    fun getTodaySunsetForLocation(location: Location): Calendar =
        getTodaySunset(location.latitude, location.longitude)
}
