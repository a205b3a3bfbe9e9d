/*
 * Builds a Location with only latitude and longitude set, under a provider name that defaults to
 * GPS.
 */
package com.lanvivan.common.android

import android.location.Location
import android.location.LocationManager

fun createLocation(latitude: Double, longitude: Double, provider: String = LocationManager.GPS_PROVIDER): Location =
    Location(provider).apply {
        this.latitude = latitude
        this.longitude = longitude
    }
