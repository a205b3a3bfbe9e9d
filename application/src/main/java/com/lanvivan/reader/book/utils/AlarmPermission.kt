package com.lanvivan.reader.book.utils

import android.content.Context
import android.os.Build
import com.lanvivan.common.android.alarmManager

/**
 * Whether exact alarms may be set: always before Android 12, afterwards only with the user's
 * permission.
 */
val Context.hasExactAlarmPermission: Boolean
    get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()
