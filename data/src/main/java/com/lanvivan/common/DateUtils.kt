/*
 * Reads date fields from the default Calendar; months are zero-based, so January is 0.
 */
package com.lanvivan.common

import java.util.Calendar

fun currentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH)

fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

fun createCalendar(): Calendar = Calendar.getInstance()
