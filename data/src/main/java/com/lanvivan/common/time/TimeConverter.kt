package com.lanvivan.common.time

import java.util.concurrent.TimeUnit

object TimeConverter {
    /** Unix time in seconds to Java time in milliseconds. */
    fun convert(unixTime: Long): Long = TimeUnit.SECONDS.toMillis(unixTime)
}
