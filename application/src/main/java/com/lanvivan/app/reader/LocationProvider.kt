/*
 * Wraps the fused location client in RxJava Singles, so each subscription yields one location.
 * getLocation picks the path: the cached last-known location, or one low-power update when
 * forceUpdate is true. Location permission is not checked here; the lint warning is suppressed
 * instead.
 */
package com.lanvivan.app.reader

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.Single

@SuppressLint("MissingPermission")
class LocationProvider(context: Context) {
    private val client: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    private fun requestLastLocation(): Single<Location> = Single.create { emitter ->
        client.lastLocation
            .addOnSuccessListener { location: Location? ->
                // A device that has no fix yet has no last location: the Single fails, as RxJava fails a null.
                if (location != null) emitter.onSuccess(location) else emitter.onError(NullPointerException("no last location"))
            }
            .addOnFailureListener { exception: Exception -> emitter.onError(exception) }
    }

    /**
     * Registers a callback on the main looper and succeeds with the first location of the first
     * result. setCancellable removes the callback when the Single is disposed, and RxJava also
     * disposes right after onSuccess, so updates stop after one fix.
     */
    private fun requestLocationUpdate(): Single<Location> = Single.create { emitter ->
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                emitter.onSuccess(locationResult.locations[0])
            }
        }

        client.requestLocationUpdates(
            LocationRequest.create().setPriority(
                LocationRequest.PRIORITY_LOW_POWER
            ),
            locationCallback,
            Looper.getMainLooper()
        )
        emitter.setCancellable { client.removeLocationUpdates(locationCallback) }
    }

    fun getLocation(forceUpdate: Boolean): Single<Location> = if (forceUpdate)
        requestLocationUpdate() else
        requestLastLocation()
}
