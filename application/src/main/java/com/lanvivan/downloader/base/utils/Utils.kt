/*
 * Small helpers for free space, permission checks, bundle dumps, directory sizes, rounding,
 * main-thread checks and PendingIntent creation.
 */
package com.lanvivan.downloader.base.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.os.StatFs
import androidx.core.content.ContextCompat
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

fun File.getAvailableSpace() = StatFs(path).availableBytes

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Context.hasAllPermissions(permissions: List<String>): Boolean {
    // An empty list counts as granted; otherwise the loop returns false at the first permission
    // not granted.
    if (Objects.nonNull(permissions) && permissions.isEmpty()) {
        return true
    }
    permissions.forEach {
        if (!hasPermission(it)) {
            return false
        }
    }
    return true
}


val Intent.describeExtras: String get() = extras.bundleToString()

/**
 * A null bundle gives "null"; otherwise each key produces one "key=value" line.
 */
fun Bundle?.bundleToString(): String {
    if (this == null) {
        return "null"
    }
    val sb = StringBuilder()
    for (key in this.keySet()) {
        sb.append("$key=" + this[key]).append("\n")
    }
    return sb.toString()
}

fun File.directorySize(): Long {
    // listFiles returns null for a plain file, which then gives its own length; an empty directory
    // sums to 0.
    return listFiles()?.map { if (it.isFile) it.length() else it.directorySize() }?.sum()
        ?: length()
}

/**
 * Integer division truncates: 1536 bytes gives 1.
 */
fun Long.toKilobytes(): Long {
    return this / 1024
}

fun ignore(@Suppress("UNUSED_PARAMETER") param: Any? = null) {}

/**
 * A start with the bind_action extra only keeps the service started past the client's unbind.
 */
fun handleBindAction() = ignore()


/**
 * Throws IllegalArgumentException when called off the main looper's thread.
 */
fun checkMainThread() {
    require(Looper.myLooper() == Looper.getMainLooper()) { "Must be executed in main thread" }
}

/**
 * BigDecimal(this) keeps the exact binary value, so 2.675, stored slightly below it, rounds to
 * 2.67 at precision 2.
 */
fun Double.roundDouble(precision: Int): Double {
    return BigDecimal(this).setScale(precision, RoundingMode.HALF_UP).toDouble()
}

/**
 * Request code 1 and FLAG_IMMUTABLE are always set, so equal intents share one PendingIntent and
 * FLAG_UPDATE_CURRENT replaces its extras.
 */
fun Intent.getActivityIntent(context: Context, flags: Int = PendingIntent.FLAG_UPDATE_CURRENT): PendingIntent =
    PendingIntent.getActivity(
        context,
        1,
        this,
        PendingIntent.FLAG_IMMUTABLE or flags
    )

/**
 * FLAG_ONE_SHOT lets this PendingIntent be sent only once.
 */
fun Intent.getServiceIntent(context: Context): PendingIntent = PendingIntent.getService(
    context,
    1,
    this,
    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
)
