/*
 * Drives the night mode settings screen and keeps NightModeManager and the screen's ViewState in
 * step. loadViewState must run first: it fills viewState from a BookReaderSettings snapshot and
 * stores the baseline snapshot that getSnapshotDiff compares against. Each setter first pushes the
 * change to NightModeManager, then copies it into viewState. detectLocation updates the location
 * and sunrise/sunset values as soon as a position arrives, then looks up the place name off the
 * main thread and writes it back on the main thread.
 */
package com.lanvivan.app.reader

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.secondOfDay
import com.lanvivan.common.secondOfDay
import com.lanvivan.common.android.createLocation
import com.lanvivan.common.rx.RxExtensions
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.BookReaderSettings.AutoNightMode
import com.lanvivan.reader.book.BookReaderSettings.BookReaderSettingsSnapshot
import com.lanvivan.reader.book.BookReaderSettings.BookReaderSettingsSnapshot.Companion.getChangedProperties
import com.lanvivan.reader.book.feature.nightmode.NightModeManager
import com.lanvivan.reader.book.feature.nightmode.time.SunriseSunsetTime
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NightModeSettingsPresenter @Inject constructor(
    applicationContext: Context,
    private val nightModeManager: NightModeManager,
    private val sunriseSunsetTime: SunriseSunsetTime,
    private val geocoder: Geocoder,
) : Presenter<NightModeSettingsPresenter.ViewState, Presenter.Event>() {

    data class ViewState(
        val autoAutoNightMode: BookReaderSettings.AutoNightMode?,
        val startSecondOfDay: Int,
        val endSecondOfDay: Int,
        val lightingThreshold: Float,
        val locationName: String?,
        val location: Location?,
        val sunriseSecondOfDay: Int,
        val sunsetSecondOfDay: Int,
    ) : Presenter.ViewState

    private companion object {
        /**
         * Only the first geocoder result is read, so only one address is asked for.
         */
        const val MAX_RESULT_COUNT = 1
    }

    private val locationProvider = LocationProvider(applicationContext)

    /**
     * Set only by loadViewState; calling getSnapshotDiff before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var initialSettingsSnapshot: BookReaderSettingsSnapshot

    private fun findLocalityName(location: Location): String? {
        // Yields null when no geocoder backend is present, there is no result or no locality, or
        // the lookup throws. The lookup blocks, so detectLocation calls it on the io scheduler.
        return try {
            geocoder
                .takeIf { Geocoder.isPresent() }
                ?.getFromLocation(location.latitude, location.longitude, MAX_RESULT_COUNT)
                ?.firstOrNull()
                ?.locality
        } catch (e: Exception) {
            null
        }
    }

    // Double.MAX_VALUE marks a coordinate that was never saved
    private fun buildSavedLocation(snapshot: BookReaderSettingsSnapshot): Location? {
        // If either coordinate is unset, there is no saved location, and loadViewState falls back
        // to NightModeManager's default night bounds.
        val latitude = snapshot.getNightModeLocationLat().takeIf { it != Double.MAX_VALUE } ?: return null
        val longitude = snapshot.getNightModeLocationLng().takeIf { it != Double.MAX_VALUE } ?: return null
        return createLocation(latitude, longitude)
    }

    private fun computeSunriseSecond(location: Location): Int =
        sunriseSunsetTime.getSunriseForLocation(location).secondOfDay()

    private fun computeSunsetSecond(location: Location): Int =
        sunriseSunsetTime.getSunsetForLocation(location).secondOfDay()

    /**
     * setLightingThreshold only stores the value, so this call is what hands the current threshold
     * to the manager.
     */
    fun updateLightingMode() {
        nightModeManager.runLightingNightMode(viewStateSnapshot().lightingThreshold)
    }

    fun detectLocation(forceUpdate: Boolean) {
        disposables += locationProvider
            .getLocation(forceUpdate)
            .doOnSuccess { currentLocation ->
                nightModeManager.setLocationName(null)
                // The old place name is cleared before restarting with the new position, so a name
                // from earlier coordinates is never kept with them.
                nightModeManager.runSunriseSunsetNightMode(currentLocation)
                viewState = viewState.copy(
                    locationName = null,
                    location = currentLocation,
                    sunriseSecondOfDay = computeSunriseSecond(currentLocation),
                    sunsetSecondOfDay = computeSunsetSecond(currentLocation),
                )
            }
            .observeOn(Schedulers.io())
            .flatMapMaybe { currentLocation ->
                RxExtensions.toMaybe(findLocalityName(currentLocation))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ locationName ->
                nightModeManager.setLocationName(locationName)
                // Runs only when a name was found. If the lookup yields nothing or fails, the name
                // cleared earlier stays null.
                viewState = viewState.copy(locationName = locationName)
            }, { })
    }

    /**
     * Lists the settings that differ between the baseline taken in loadViewState and the current
     * settings, returned as a new ArrayList.
     */
    fun getSnapshotDiff(): ArrayList<BookReaderSettings.Property> {
        val properties =
            initialSettingsSnapshot.getChangedProperties(BookReaderSettings.createSnapshot())
        return ArrayList(properties)
    }

    fun loadViewState() {
        val snapshot = BookReaderSettings.createSnapshot()
        val savedLocation = buildSavedLocation(snapshot)
        viewState = ViewState(
            autoAutoNightMode = if (snapshot.getNightModeIsDisabled() || snapshot.getNightModeIsEnabled()) {
                null
            } else {
                snapshot.getAutoNightMode()
            },
            startSecondOfDay = snapshot.getNightModeStartSecondOfDay(),
            endSecondOfDay = snapshot.getNightModeEndSecondOfDay(),
            lightingThreshold = snapshot.getNightModeLightingThreshold(),
            locationName = snapshot.getNightModeLocationName(),
            location = savedLocation,
            sunriseSecondOfDay = savedLocation?.let(::computeSunriseSecond) ?: NightModeManager.getNightEndSecond(),
            sunsetSecondOfDay = savedLocation?.let(::computeSunsetSecond) ?: NightModeManager.getNightStartSecond(),
        )
        // A fresh snapshot becomes the baseline after the screen state is built, so later edits
        // show up in getSnapshotDiff.
        initialSettingsSnapshot = BookReaderSettings.createSnapshot()
    }

    fun setEndTime(hourOfDay: Int, minutes: Int) {
        val endSecondOfDay = secondOfDay(hourOfDay, minutes)
        // The new end is paired with the stored start so the time mode restarts with the whole
        // window; setStartTime does the reverse.
        nightModeManager.runTimeNightMode(viewStateSnapshot().startSecondOfDay, endSecondOfDay)
        viewState = viewState.copy(endSecondOfDay = endSecondOfDay)
    }

    fun setLightingThreshold(value: Float) {
        viewState = viewState.copy(lightingThreshold = value)
    }

    fun setAutoNightMode(value: AutoNightMode?) {
        if (value == null) {
            // A null mode turns night mode off. viewState still records null below.
            nightModeManager.disable()
        } else {
            when {
                value === AutoNightMode.TIME -> {
                    val viewState = viewStateSnapshot()
                    nightModeManager.runTimeNightMode(viewState.startSecondOfDay, viewState.endSecondOfDay)
                }
                value === AutoNightMode.LIGHTING -> {
                    val viewState = viewStateSnapshot()
                    nightModeManager.runLightingNightMode(viewState.lightingThreshold)
                }
                // The location may be null if none was saved or detected; it is passed on as is.
                value === AutoNightMode.SUNRISE_SUNSET -> nightModeManager.runSunriseSunsetNightMode(viewStateSnapshot().location)
                else -> Unit
            }
        }
        // Runs for every value, including ones not matched above, so the screen always shows the
        // chosen mode.
        viewState = viewState.copy(autoAutoNightMode = value)
    }

    fun setStartTime(hourOfDay: Int, minutes: Int) {
        val startSecondOfDay = secondOfDay(hourOfDay, minutes)
        nightModeManager.runTimeNightMode(startSecondOfDay, viewStateSnapshot().endSecondOfDay)
        viewState = viewState.copy(startSecondOfDay = startSecondOfDay)
    }
}
