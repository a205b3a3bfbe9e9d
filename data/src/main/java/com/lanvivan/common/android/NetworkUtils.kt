/*
 * Reports whether the active network, or the Wi-Fi network, is connected; missing network info
 * counts as not connected.
 */
package com.lanvivan.common.android

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworkAvailable(): Boolean = connectivityManager.isActiveNetworkConnected()

fun ConnectivityManager.isActiveNetworkConnected(): Boolean = activeNetworkInfo?.isConnected ?: false

fun Context.isWifiConnected(): Boolean = connectivityManager.isWifiNetworkConnected()

fun ConnectivityManager.isWifiNetworkConnected(): Boolean = getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
