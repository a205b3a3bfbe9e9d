package com.lanvivan.common.android

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.util.TypedValue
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

/** Screen width in pixels. */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/** Density-independent pixels to pixels, rounded to the nearest pixel. */
fun dpToPx(dp: Int): Int = Resources.getSystem().dpToPx(dp)

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

fun Context.dpToPx(dp: Int): Int = resources.dpToPx(dp)

private fun Resources.dpToPx(dp: Int): Int =
    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics))

/** Scaled pixels (text sizes) to pixels. */
fun Int.spToPx(): Int =
    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), Resources.getSystem().displayMetrics))
