/*
 * Switches the reader between its dark theme and the normal theme, either by direct user choice or
 * automatically through a scheduler driven by light level, fixed hours, or sunrise and sunset.
 * Each public run, enable and disable method first writes flags and parameters to
 * BookReaderSettings. It then builds an InnerState, which applyState turns into a scheduler swap
 * or a direct theme change, and publishes the resulting State through stateRelay. In Auto mode the
 * theme changes only when a SWITCH_NIGHT_MODE broadcast reaches the registered receiver. Nothing
 * takes effect until start() runs; before that, applyState ignores every request, although the
 * settings are still written.
 */
package com.lanvivan.reader.book.feature.nightmode

import android.content.Context
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import com.lanvivan.common.android.alarmManager
import com.lanvivan.common.android.createLocation
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.BookReaderSettings.AutoNightMode
import com.lanvivan.reader.book.BookReaderSettings.BookReaderSettingsSnapshot
import com.lanvivan.reader.book.BookReaderSettings.Theme
import com.lanvivan.reader.book.feature.nightmode.scheduler.LightingScheduler
import com.lanvivan.reader.book.feature.nightmode.scheduler.NightModeScheduler
import com.lanvivan.reader.book.feature.nightmode.scheduler.SunriseSunsetScheduler
import com.lanvivan.reader.book.feature.nightmode.scheduler.TimeScheduler
import com.lanvivan.reader.book.feature.nightmode.time.SunriseSunsetTime
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class NightModeManager(
    private val context: Context,
    private val sunriseSunsetTime: SunriseSunsetTime,
) {

    /**
     * Public view of the mode; in Auto, isActive stays null until the receiver reports whether
     * night mode is currently on.
     */
    sealed class State {
        class Auto(val isActive: Boolean? = null) : State()
        object Enabled : State()
        object Disabled : State()
        object DisabledForSession : State()
    }

    /**
     * Pairs each public State with what applyState needs; only Auto carries a scheduler, and the
     * state it exposes is always a fresh State.Auto with isActive null.
     */
    private sealed class InnerState(val state: State) {
        class Auto(val scheduler: NightModeScheduler) : InnerState(State.Auto())
        object Enabled : InnerState(State.Enabled)
        object Disabled : InnerState(State.Disabled)
        object DisabledForSession : InnerState(State.DisabledForSession)
    }

    private val stateRelay: BehaviorRelay<State> = BehaviorRelay.create()
    /**
     * Created lazily, so the same instance is registered in start() and unregistered in stop().
     * Each broadcast updates the scheduler, restyles theme and brightness, and publishes Auto with
     * the known isActive.
     */
    private val receiver by lazy {
        NightModeReceiver { active ->
            scheduler?.setEnabled(active)
            applyNightTheme(active)
            stateRelay.accept(State.Auto(active))
        }
    }

    /**
     * Assigning disposes the previous scheduler before scheduling the new one, so at most one is
     * active; assigning null only disposes the current one.
     */
    private var scheduler: NightModeScheduler? = null
        set(value) {
            field?.dispose()
            value?.schedule()
            field = value
        }
    /**
     * True between start() and stop(); both applyState and stop() check it.
     */
    private var registered = false
    /**
     * Set by the sunrise/sunset scheduler's callback and cleared by consumeSchedulerFired.
     */
    private var schedulerFired: Boolean = false

    /**
     * Cancels any pending alarms of the sunrise/sunset and time schedulers before start() resolves
     * and installs a scheduler.
     */
    private fun scheduleAlarms() {
        val alarmManager = context.alarmManager
        SunriseSunsetScheduler.cancelAlarms(context, alarmManager)
        TimeScheduler.cancelAlarms(context, alarmManager)
    }

    private fun createScheduler(snapshot: BookReaderSettingsSnapshot): NightModeScheduler =
        when (snapshot.getAutoNightMode()) {
            AutoNightMode.LIGHTING -> LightingScheduler(
                context,
                snapshot.getNightModeLightingThreshold()
            )
            AutoNightMode.TIME -> TimeScheduler(
                context,
                snapshot.getNightModeStartSecondOfDay(),
                snapshot.getNightModeEndSecondOfDay()
            )
            AutoNightMode.SUNRISE_SUNSET -> {
                val lat = snapshot.getNightModeLocationLat()
                val lng = snapshot.getNightModeLocationLng()

                // Double.MAX_VALUE is the marker runSunriseSunsetNightMode stores for an unknown
                // location; in that case the fixed 22:00–08:00 window is used instead.
                if (lat == Double.MAX_VALUE || lng == Double.MAX_VALUE) {
                    // fallback
                    TimeScheduler(context, NIGHT_START_SECOND, NIGHT_END_SECOND)
                } else {
                    val location = createLocation(lat, lng)
                    SunriseSunsetScheduler(context, sunriseSunsetTime, location) {
                        schedulerFired = true
                    }
                }
            }
        }

    /**
     * Flags are checked in priority order: Disabled beats DisabledForSession, which beats Enabled.
     * With none set, the mode is Auto and a scheduler is built from the stored parameters.
     */
    private fun resolveState(snapshot: BookReaderSettingsSnapshot): InnerState {
        return when {
            snapshot.getNightModeIsDisabled() -> InnerState.Disabled
            snapshot.getNightModeIsDisabledForSession() -> InnerState.DisabledForSession
            snapshot.getNightModeIsEnabled() -> InnerState.Enabled
            else -> InnerState.Auto(createScheduler(snapshot))
        }
    }

    private fun applyNightTheme(isActive: Boolean) {
        // The snapshot is read before any write, so the off branch still sees the saved brightness
        // after the stored value is reset to -1f.
        val snapshot = BookReaderSettings.createSnapshot()

        if (isActive) {
            BookReaderSettings.theme = Theme.DARK
            // -1f means no brightness is saved. Dimming happens once, and only with manual
            // brightness above 0.3: 0.8 is saved and brightness becomes 0.3, while 0.2 or auto
            // brightness is left alone and nothing is saved.
            if (snapshot.getBrightnessValueBeforeNightMode() == -1f && !snapshot.getAutoBrightness() && snapshot.getBrightness() > 0.3f) {
                BookReaderSettings.brightnessValueBeforeNightMode = snapshot.getBrightness()
                BookReaderSettings.brightness = 0.3f
            }
        } else {
            // Restores the theme from themeBeforeNightMode (set by setTheme, defaulted by
            // ensureDefaultTheme); if that is null, the dark theme stays.
            snapshot.getThemeBeforeNightMode()?.let { BookReaderSettings.theme = it }
            // Nothing was dimmed, so brightness is left as it is.
            if (snapshot.getBrightnessValueBeforeNightMode() == -1f) return
            BookReaderSettings.brightnessValueBeforeNightMode = -1f
            BookReaderSettings.brightness = snapshot.getBrightnessValueBeforeNightMode()
        }
    }

    /**
     * Defaults the theme restored after night mode to SEPIA when none has been chosen.
     */
    private fun ensureDefaultTheme() {
        if (BookReaderSettings.themeBeforeNightMode != null) return
        BookReaderSettings.themeBeforeNightMode = Theme.SEPIA
    }

    private fun applyState(innerState: InnerState) {
        // Before start() or after stop(), requests only persist settings; nothing is scheduled,
        // themed or published.
        if (!registered) return

        when (innerState) {
            is InnerState.Auto -> {
                // The theme is not touched here; it waits for the receiver's broadcast.
                scheduler = innerState.scheduler
            }
            is InnerState.Enabled -> {
                scheduler = null
                applyNightTheme(true)
            }
            InnerState.Disabled,
            InnerState.DisabledForSession -> {
                scheduler = null
                applyNightTheme(false)
            }
        }

        stateRelay.accept(innerState.state)
    }

    /**
     * Clearing all three flags makes resolveState choose Auto on later starts; the threshold is
     * stored so createScheduler can rebuild the same scheduler.
     */
    fun runLightingNightMode(threshold: Float) {
        BookReaderSettings.nightModeIsEnabled = false
        BookReaderSettings.nightModeIsDisabledForSession = false
        BookReaderSettings.nightModeIsDisabled = false

        BookReaderSettings.autoNightMode = AutoNightMode.LIGHTING
        BookReaderSettings.nightModeLightingThreshold = threshold
        applyState(InnerState.Auto(LightingScheduler(context, threshold)))
    }

    fun runSunriseSunsetNightMode(location: Location?) {
        BookReaderSettings.nightModeIsEnabled = false
        BookReaderSettings.nightModeIsDisabledForSession = false
        BookReaderSettings.nightModeIsDisabled = false

        BookReaderSettings.autoNightMode = AutoNightMode.SUNRISE_SUNSET
        // A null location is stored as Double.MAX_VALUE, the marker createScheduler checks, so a
        // restart reproduces the 22:00–08:00 fallback chosen here.
        BookReaderSettings.nightModeLocationLat = location?.latitude ?: Double.MAX_VALUE
        BookReaderSettings.nightModeLocationLng = location?.longitude ?: Double.MAX_VALUE

        val scheduler = if (location == null) {
            TimeScheduler(context, NIGHT_START_SECOND, NIGHT_END_SECOND)
        } else SunriseSunsetScheduler(context, sunriseSunsetTime, location) {
            schedulerFired = true
        }

        applyState(InnerState.Auto(scheduler))
    }

    fun runTimeNightMode(startSecondOfDay: Int, endSecondOfDay: Int) {
        BookReaderSettings.nightModeIsEnabled = false
        BookReaderSettings.nightModeIsDisabledForSession = false
        BookReaderSettings.nightModeIsDisabled = false

        BookReaderSettings.autoNightMode = AutoNightMode.TIME
        BookReaderSettings.nightModeStartSecondOfDay = startSecondOfDay
        BookReaderSettings.nightModeEndSecondOfDay = endSecondOfDay
        applyState(
            InnerState.Auto(
                TimeScheduler(context, startSecondOfDay, endSecondOfDay)
            )
        )
    }

    fun setLocationName(locationName: String?) {
        BookReaderSettings.nightModeLocationName = locationName ?: ""
    }

    fun setTheme(theme: Theme) {
        BookReaderSettings.themeBeforeNightMode = theme
    }

    /**
     * disable, disableForSession and enable each leave exactly one flag true, matching the
     * InnerState they apply.
     */
    fun disable() {
        BookReaderSettings.nightModeIsEnabled = false
        BookReaderSettings.nightModeIsDisabledForSession = false
        BookReaderSettings.nightModeIsDisabled = true
        applyState(InnerState.Disabled)
    }

    fun disableForSession() {
        BookReaderSettings.nightModeIsEnabled = false
        BookReaderSettings.nightModeIsDisabledForSession = true
        BookReaderSettings.nightModeIsDisabled = false
        applyState(InnerState.DisabledForSession)
    }

    fun enable() {
        BookReaderSettings.nightModeIsEnabled = true
        BookReaderSettings.nightModeIsDisabledForSession = false
        BookReaderSettings.nightModeIsDisabled = false
        applyState(InnerState.Enabled)
    }

    fun getState(): State {
        // Throws NullPointerException if no state has been published yet, such as before start()
        // and before any broadcast.
        return stateRelay.value!!
    }

    /**
     * BehaviorRelay replays the latest state to new subscribers; LATEST keeps only the newest
     * value when a subscriber falls behind.
     */
    fun observeState(): Flowable<State> = stateRelay.toFlowable(BackpressureStrategy.LATEST)

    fun start() {
        // Must be set before applyState runs below, or the resolved state would be ignored.
        registered = true
        scheduleAlarms()
        ensureDefaultTheme()

        // API 33 added the export flag; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from
        // this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                IntentFilter("com.lanvivan.app.reader.nightmode.SWITCH_NIGHT_MODE"),
                Context.RECEIVER_NOT_EXPORTED,
            )
        } else {
            context.registerReceiver(receiver, IntentFilter("com.lanvivan.app.reader.nightmode.SWITCH_NIGHT_MODE"))
        }

        val snapshot = BookReaderSettings.createSnapshot()
        applyState(resolveState(snapshot))
    }

    /**
     * Re-reads stored settings and rebuilds the scheduler; stop() returns early if the manager was
     * never started.
     */
    fun restart() {
        stop()
        start()
    }

    fun stop() {
        // Prevents a second unregister of the same receiver.
        if (!registered) return
        try {
            context.unregisterReceiver(receiver)
        } catch (exception: Exception) {
            Logger.log(Logger.Priority.ERROR, "NightModeManager", null, exception)
        }
        scheduler = null
        registered = false
    }

    /**
     * Forgets the saved brightness, so turning night mode off no longer restores it, and the next
     * activation may dim and save again.
     */
    fun resetBrightness() {
        BookReaderSettings.brightnessValueBeforeNightMode = -1f
    }

    /**
     * Ends a per-session disable by returning to Auto. Any other resolved mode is left as is; in
     * Auto, the scheduler resolveState builds is discarded without being scheduled.
     */
    fun resumeAfterSession() {
        val snapshot = BookReaderSettings.createSnapshot()
        val nextState = resolveState(snapshot)
        // Equality works because DisabledForSession is a singleton object.
        val isSessionDisabled = nextState == InnerState.DisabledForSession
        if (isSessionDisabled) {
            runAutoNightMode()
        }
    }

    /**
     * Unlike the run*NightMode methods, this reuses the stored auto mode and its stored
     * parameters.
     */
    fun runAutoNightMode() {
        BookReaderSettings.nightModeIsEnabled = false
        BookReaderSettings.nightModeIsDisabledForSession = false
        BookReaderSettings.nightModeIsDisabled = false

        val snapshot = BookReaderSettings.createSnapshot()
        val newScheduler = createScheduler(snapshot)
        applyState(InnerState.Auto(newScheduler))
    }

    /**
     * Read-and-clear: several firings before a call still yield a single true.
     */
    fun consumeSchedulerFired(): Boolean {
        val fired = schedulerFired
        schedulerFired = false
        return fired
    }

    companion object {
        /**
         * 22 h = 79200 s and 8 h = 28800 s; together they form the default night window when no
         * location is known.
         */
        private val NIGHT_START_SECOND = TimeUnit.HOURS.toSeconds(22).toInt()
        private val NIGHT_END_SECOND = TimeUnit.HOURS.toSeconds(8).toInt()

        fun getNightStartSecond() = NIGHT_START_SECOND

        fun getNightEndSecond() = NIGHT_END_SECOND
    }
}
