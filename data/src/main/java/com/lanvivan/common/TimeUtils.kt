/*
 * Converts between hour and minute and seconds since midnight, and moves Calendars to a time of
 * day or forward by days. Each change is followed by normalizing the calendar.
 */
package com.lanvivan.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// 1 second = 1000 ms = 1 * 10^3 ms
// 1 second = 1000 000 us = 1 * 10^6 us
// 1 second = 1000 000 000 ns = 1 * 10^9 ns

fun currentTimestamp(): String = dateFormat.format(Date())

/**
 * Partial seconds are truncated.
 */
fun currentUnixSeconds(): Long = System.currentTimeMillis() / 1000

/**
 * 13:30 gives 13 * 3600 + 30 * 60 = 48600; seconds are not part of the input.
 */
fun secondOfDay(hourOfDay: Int, minute: Int): Int = hourOfDay * 3600 + minute * 60

fun splitHourMinute(secondOfDay: Int): Pair<Int, Int> {
    val hour = secondOfDay / 3600
    // Leftover seconds are dropped, so 48659 gives (13, 30).
    val minute = (secondOfDay - hour * 3600) / 60
    return hour to minute
}

fun calendarAtSecond(secondOfDay: Int): Calendar =
        Calendar.getInstance().setSecondOfDay(secondOfDay)

fun currentSecondOfDay(): Int = Calendar.getInstance().secondOfDay()

/**
 * The calendar's seconds field is ignored, so 13:30:59 gives 48600.
 */
fun Calendar.secondOfDay(): Int = secondOfDay(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))

fun Calendar.setSecondOfDay(secondOfDay: Int): Calendar = apply {
    val (hours, minutes) = splitHourMinute(secondOfDay)
    set(Calendar.HOUR_OF_DAY, hours )
    set(Calendar.MINUTE, minutes)
    set(Calendar.SECOND, 0)
    normalize()
}

// Reading timeInMillis makes the calendar recompute its fields
fun Calendar.normalize(): Calendar = apply { timeInMillis }

fun Calendar.addDays(count: Int): Calendar = apply {
    add(Calendar.DAY_OF_YEAR, count)
    normalize()
}

fun Calendar.addDay() = addDays(1)

fun Calendar.rollToNextIfPast(nowSecondOfDay: Int): Calendar {
    // Equal counts as past: a calendar at 48600 with now at 48600 moves to the next day.
    return if (secondOfDay() <= nowSecondOfDay) addDay() else this
}

private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
