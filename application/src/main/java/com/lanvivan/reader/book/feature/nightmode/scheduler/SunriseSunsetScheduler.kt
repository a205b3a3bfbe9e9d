/*
 * Sets exact wake-up alarms that make NightModeReceiver switch night mode on at sunset and off at
 * sunrise; schedule also broadcasts the state for the current time. Each alarm time comes from
 * sunriseSunsetTime, and when its second of day is not after now, the getToday variant is used
 * instead. Without exact-alarm permission no alarm is set, and onNoAlarmPermission runs instead.
 * Each direction has its own request code, so rescheduling replaces only that direction's alarm,
 * and cancelAlarms cancels both.
 */
package com.lanvivan.reader.book.feature.nightmode.scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import com.lanvivan.common.android.PendingIntentCompat
import com.lanvivan.common.android.alarmManager
import com.lanvivan.common.currentSecondOfDay
import com.lanvivan.common.secondOfDay
import com.lanvivan.reader.book.feature.nightmode.NightModeReceiver
import com.lanvivan.reader.book.feature.nightmode.time.SunriseSunsetTime
import com.lanvivan.reader.book.utils.hasExactAlarmPermission
import java.util.Calendar

/**
 * Планировщик ночного режима по восходу и заходу солнца.
 * Ставит будильники для [NightModeReceiver] на моменты восхода и захода солнца.
 * Он находит эти моменты с помощью [SunriseSunsetTime]
 * для текущего положения.
 */
class SunriseSunsetScheduler(
    private val context: Context,
    private val sunriseSunsetTime: SunriseSunsetTime,
    private val location: Location,
    private val onNoAlarmPermission: () -> Unit
) : NightModeScheduler {

    private val alarmManager by lazy { context.alarmManager }

    private fun scheduleAlarm(isSunset: Boolean, location: Location, nowSecondOfDay: Int) {
        var time: Calendar? =
            if (isSunset) sunriseSunsetTime.getSunsetForLocation(location) else sunriseSunsetTime.getSunriseForLocation(
                location
            )

        time?.let {
            // Only seconds of day are compared: with now at 20:00 (72000) and sunset at 19:30
            // (70200), the sunset counts as passed.
            if (it.secondOfDay() <= nowSecondOfDay) {
                time = null
            }
        }

        if (time == null) {
            time =
                if (isSunset) sunriseSunsetTime.getTodaySunsetForLocation(location) else sunriseSunsetTime.getTodaySunriseForLocation(
                    location
                )
        }

        when (context.hasExactAlarmPermission) {
            true -> {
                // Throws IllegalArgumentException if both lookups returned null.
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    requireNotNull(time).timeInMillis,
                    buildPendingIntent(context, isSunset)
                )
            }
            false -> {
                onNoAlarmPermission()
            }
        }
    }

    private fun isNightTime(nowSecondOfDay: Int): Boolean {
        val sunrise = sunriseSunsetTime.getSunriseForLocation(location).secondOfDay()
        val sunset = sunriseSunsetTime.getSunsetForLocation(location).secondOfDay()
        // Night is any time outside [sunrise, sunset): with sunrise at 21600 and sunset at 72000,
        // a time of 79200 (22:00) counts as night.
        val nightMode = (sunrise until sunset)
        return nowSecondOfDay !in nightMode
    }

    /**
     * Sets only one alarm, the sunset alarm for true and the sunrise alarm for false, and
     * broadcasts no state.
     */
    override fun setEnabled(isEnabled: Boolean) {
        val nowSecondOfDay = currentSecondOfDay()
        scheduleAlarm(isEnabled, location, nowSecondOfDay)
    }

    override fun schedule() {
        val nowSecondOfDay = currentSecondOfDay()

        scheduleAlarm(true, location, nowSecondOfDay)
        scheduleAlarm(false, location, nowSecondOfDay)

        NightModeReceiver.sendSwitchBroadcast(context, isNightTime(nowSecondOfDay))
    }

    override fun dispose() {
        cancelAlarms(context, alarmManager)
    }

    companion object {
        private fun buildPendingIntent(context: Context, switchOn: Boolean) =
            PendingIntent.getBroadcast(
                context,
                if (switchOn) 1403 else 57,
                NightModeReceiver.createSwitchIntent(switchOn),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentCompat.FLAG_IMMUTABLE
            )

        /**
         * Cancelling works because the rebuilt PendingIntents match the scheduled ones by request
         * code and intent.
         */
        fun cancelAlarms(context: Context, alarmManager: AlarmManager) {
            alarmManager.cancel(buildPendingIntent(context, true))
            alarmManager.cancel(buildPendingIntent(context, false))
        }
    }
}
