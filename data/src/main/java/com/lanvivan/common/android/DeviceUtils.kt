/*
 * Reads device, network and locale facts as strings. Several lookups store their answer in
 * file-level variables that last for the process. A stored non-empty value is returned without
 * calling the system service again. An empty or null stored value is looked up again on the next
 * call. Country and network codes are both cut from the network operator string. Missing values
 * come back as null, an empty string, "none" or "Unknown", depending on the function.
 */
package com.lanvivan.common.android

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_GSM
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN

import com.lanvivan.common.logger.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Locale

/**
 * Takes the first non-loopback IPv4 address across all interfaces, in enumeration order. If there
 * is none, it falls back to the local host address. Any throwable gives null.
 */
fun getLocalIpAddress(): String? = try {
    NetworkInterface.getNetworkInterfaces().iterator().asSequence()
        .flatMap { networkInterface -> networkInterface.inetAddresses.iterator().asSequence() }
        .find { !it.isLoopbackAddress && it is Inet4Address }
        ?.hostAddress ?: InetAddress.getLocalHost().hostAddress
} catch (e: Throwable) {
    null
}

fun getAndroidId(context: Context): String {
    // An empty cached id falls through to a fresh query. orEmpty turns a null setting into "",
    // which is stored and then re-queried on later calls.
    androidIdCache?.takeIf { it.isNotEmpty() }?.let { return it }
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty().also { androidIdCache = it }
}

fun getAdvertisingId(context: Context): String {
    try {
        // A missing id makes !! throw, which the catch handles like any other exception. The
        // caller then gets "" after the optional warning log.
        return AdvertisingIdClient.getAdvertisingIdInfo(context).id!!
    } catch (e: Exception) {
        val priority = Logger.Priority.WARNING
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "Could not get AAID: $e", null)
        }
    }
    return ""
}

fun getMobileCountryCode(context: Context): String {
    mccCache?.takeIf { it.isNotEmpty() }?.let { return it }
    // The operator string starts with the three-digit country code, and the rest is the network
    // code. For example, "310260" gives "310" here and "260" in getMobileNetworkCode. A null
    // operator gives "".
    return (getNetworkOperator(context)?.substring(0, 3) ?: "").also { mccCache = it }
}

fun getMobileNetworkCode(context: Context): String {
    mncCache?.takeIf { it.isNotEmpty() }?.let { return it }
    return (getNetworkOperator(context)?.substring(3) ?: "").also { mncCache = it }
}

fun getLanguageCode(): String = Locale.getDefault().language

/**
 * Returns "none" both when there is no active network and when it is not connected.
 */
fun getActiveNetworkType(context: Context): String = context.connectivityManager.activeNetworkInfo?.takeIf { it.isConnected }?.typeName ?: "none"

fun getNetworkOperator(context: Context): String? {
    // The raw value is stored even when null or empty, but only a non-empty stored value
    // short-circuits. An empty operator is returned as null.
    networkOperatorCache?.takeIf { it.isNotEmpty() }?.let { return it }
    val networkOperator = context.telephonyManager.networkOperator
    networkOperatorCache = networkOperator
    return networkOperator?.takeIf { it.isNotEmpty() }
}

fun getSimOperator(context: Context): String {
    simOperatorCache?.takeIf { it.isNotEmpty() }?.let { return it }
    // A null SIM operator becomes "", which is stored and looked up again on the next call.
    return (context.telephonyManager.simOperator ?: "").also { simOperatorCache = it }
}

fun getSimOperatorName(context: Context): String? {
    simOperatorNameCache?.takeIf { it.isNotEmpty() }?.let { return it }
    // The name is stored and returned as given, including null. A null or empty name is fetched
    // again next time.
    return context.telephonyManager.simOperatorName.also { simOperatorNameCache = it }
}

fun getNetworkGeneration(context: Context): String {
    // subtype is null when there is no active network. Null matches no branch and yields
    // "Unknown".
    val networkType = context.connectivityManager.activeNetworkInfo?.subtype

    return when (networkType) {
        // Unknown
        NETWORK_TYPE_UNKNOWN -> "Unknown"
        // 2G
        NETWORK_TYPE_GPRS -> "GPRS"
        // Several 2G technologies share the label "EDGE"; only GPRS has its own label.
        NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> "EDGE"
        // 3G
        NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_HSPAP,
        NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSUPA -> "3G"
        // 4G
        NETWORK_TYPE_LTE -> "4G"
        NETWORK_TYPE_NR -> "5G"
        // Not supported or invalid
        NETWORK_TYPE_GSM -> "Unknown"
        else -> "Unknown"
    }
}

@Suppress("DEPRECATION")
fun Vibrator.vibrateCompat(millis: Long, amplitude: Int) {
    // Before API 26 the amplitude is ignored. From API 26 on, createOneShot requires an amplitude
    // of 1 to 255 or VibrationEffect.DEFAULT_AMPLITUDE, and throws otherwise.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        vibrate(millis)
    } else {
        vibrate(VibrationEffect.createOneShot(millis, amplitude))
    }
}

// Values cached for the process lifetime; an empty cached value is looked up again.
private var androidIdCache: String? = null
/**
 * Shared by getNetworkOperator, which both getMobileCountryCode and getMobileNetworkCode call when
 * their own caches are empty.
 */
private var networkOperatorCache: String? = null
private var simOperatorCache: String? = null
private var simOperatorNameCache: String? = null
private var mccCache: String? = null
private var mncCache: String? = null

/**
 * Tag for the warning logged when the advertising id cannot be read.
 */
private const val TAG = "Lanvivan"
