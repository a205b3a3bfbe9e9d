/*
 * Reports whether a mobile or Wi-Fi network is connected, by fetching the connectivity service
 * from a Context and reading the per-type network info.
 */
package com.lanvivan.downloader.base.utils

import android.content.Context
import android.net.ConnectivityManager

fun Context.getConnectivityManager(): ConnectivityManager {
    return getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}

fun Context.isMobileConnected(): Boolean {
    return getConnectivityManager().isMobileConnected()
}

fun ConnectivityManager.isMobileConnected(): Boolean {
    // When no network of that type exists, the info is null and the result is false.
    val networkInfo = getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
    return networkInfo?.isConnected ?: false
}

fun Context.isWifiConnected(): Boolean {
    return getConnectivityManager().isWifiConnected()
}

fun ConnectivityManager.isWifiConnected(): Boolean {
    val networkInfo = getNetworkInfo(ConnectivityManager.TYPE_WIFI)
    return networkInfo?.isConnected ?: false
}
