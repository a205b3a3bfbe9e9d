package com.lanvivan.reader.book.feature.nightmode.scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.lanvivan.common.android.PendingIntentCompat
import com.lanvivan.common.android.alarmManager
import com.lanvivan.common.calendarAtSecond
import com.lanvivan.common.currentSecondOfDay
import com.lanvivan.common.rollToNextIfPast
import com.lanvivan.reader.book.feature.nightmode.NightModeReceiver

/**
 * Планировщик ночного режима, работающий по времени.
 *
 * Включает ночной режим через [NightModeReceiver] по [startSecondOfDay],
 * выключает по [endSecondOfDay] и повторяет ежедневно.
 */
class TimeScheduler(
    private val context: Context,
    private val startSecondOfDay: Int,
    private val endSecondOfDay: Int
) : NightModeScheduler {

    private val alarmManager by lazy { context.alarmManager }

    /**
     * Возвращает `true`, если текущее время в интервале [startSecondOfDay]..[endSecondOfDay].
     */
    private fun isInWindow(nowSecondOfDay: Int): Boolean {
        return when {
            // If start is not before end, the window wraps midnight: start 79200 and end 25200
            // cover 22:00 to 07:00. Equal values make the excluded range empty, so every time is
            // in the window.
            startSecondOfDay < endSecondOfDay -> nowSecondOfDay in startSecondOfDay until endSecondOfDay
            else -> nowSecondOfDay !in endSecondOfDay until startSecondOfDay
        }
    }

    /**
     * Ставит ежедневный будильник на включение или выключение ночного режима.
     *
     * [nowSecondOfDay] — время в секундах с полуночи
     */
    private fun scheduleRepeating(switchOn: Boolean, nowSecondOfDay: Int) {
        val time = if (switchOn) startSecondOfDay else endSecondOfDay

        val calendar = calendarAtSecond(time).rollToNextIfPast(nowSecondOfDay)

        // Setting an alarm with an equal PendingIntent replaces the earlier one, so repeated
        // schedule() calls don't stack. Since API 19, repeating alarms are inexact and may fire
        // late.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            buildPendingIntent(context, switchOn)
        )
    }

    override fun schedule() {
        val nowSecondOfDay = currentSecondOfDay()

        // при запуске, расчет времени включения/выключения ночного режима
        scheduleRepeating(switchOn = true, nowSecondOfDay)
        scheduleRepeating(switchOn = false, nowSecondOfDay)

        // в настоящее время включен/выключен ночной режим?
        NightModeReceiver.sendSwitchBroadcast(context, isInWindow(nowSecondOfDay))
    }

    override fun dispose() {
        cancelAlarms(context, alarmManager)
    }

    companion object {
        /**
         * Request codes differ from SunriseSunsetScheduler's, so the two schedulers' alarms don't
         * replace each other.
         */
        private fun buildPendingIntent(context: Context, switchOn: Boolean) =
            PendingIntent.getBroadcast(
                context,
                if (switchOn) 1402 else 56,
                NightModeReceiver.createSwitchIntent(switchOn),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentCompat.FLAG_IMMUTABLE
            )

        /**
         * This is static so alarms can be cancelled without the instance that set them.
         */
        fun cancelAlarms(context: Context, alarmManager: AlarmManager) {
            alarmManager.cancel(buildPendingIntent(context, true))
            alarmManager.cancel(buildPendingIntent(context, false))
        }
    }

}
