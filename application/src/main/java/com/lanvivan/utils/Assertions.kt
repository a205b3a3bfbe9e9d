package com.lanvivan.utils

import kotlin.jvm.JvmOverloads

// These checks are disabled: they always pass and return true.

@JvmOverloads fun <T> checkNotNull(reference: T?, message: String = ""): Boolean {
    return true
}

/**
 * Arguments are still evaluated by callers, so side effects in them run.
 */
fun checkState(condition: Boolean): Boolean {
    return true
}

fun checkArg(condition: Boolean, message:String) : Boolean {
    return true
}
