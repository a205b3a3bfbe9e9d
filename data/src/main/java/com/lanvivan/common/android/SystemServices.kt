/*
 * Typed shortcuts from a Context to platform system services and screen sizes. Each property reads
 * getSystemService again on every access and casts the result to its manager class, so a null
 * service throws instead of returning null.
 */
package com.lanvivan.common.android

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.inputmethod.InputMethodManager

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

val Context.telephonyManager: TelephonyManager
    get() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

val Context.alarmManager: AlarmManager
    get() = getSystemService(Context.ALARM_SERVICE) as AlarmManager

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.sensorManager: SensorManager
    get() = getSystemService(Context.SENSOR_SERVICE) as SensorManager

fun Context.getVibrator(): Vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

/**
 * Read anew on each access through getScreenWidth, so it follows rotation and resizing.
 */
val Context.screenWidth: Int
    get() = getScreenWidth()

// The forms in which callers convert sizes; all go through Int.dpToPx.

fun dpToPx(dp: Int): Int = dp.dpToPx()

/**
 * Same result as the top-level dpToPx; the Context is not used.
 */
fun Context.dpToPx(dp: Int): Int = dp.dpToPx()
