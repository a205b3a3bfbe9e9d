/*
 * Two length choices, with no time values attached.
 */
package com.lanvivan.common.android

enum class Duration {
    SHORT,
    LONG
}
