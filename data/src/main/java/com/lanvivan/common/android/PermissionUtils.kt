/*
 * Checks whether this context holds the given permission, returning true only when it is granted.
 */
package com.lanvivan.common.android

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

fun Context.hasPermission(permission: String) = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
