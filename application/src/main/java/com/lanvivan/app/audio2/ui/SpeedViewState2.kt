/*
 * Lists playback speeds from 0.5 to 3 in steps of 0.1. Each speed has a main label with a decimal
 * comma and a mini label with a decimal point and a multiplication sign. The companion snaps any
 * float to the nearest listed speed and serves the main labels in declaration order.
 */
package com.lanvivan.app.audio2.ui

import kotlin.math.abs

enum class SpeedViewState2(
    val speed: Float,
    val mainLabel: String,
    val miniLabel: String
) {
    x0_5(0.5f, "0,5x", "0.5\u00d7"),
    x0_6(0.6f, "0,6x", "0.6\u00d7"),
    x0_7(0.7f, "0,7x", "0.7\u00d7"),
    x0_8(0.8f, "0,8x", "0.8\u00d7"),
    x0_9(0.9f, "0,9x", "0.9\u00d7"),
    x1(1f, "1x", ""),
    x1_1(1.1f, "1,1x", "1.1\u00d7"),
    x1_2(1.2f, "1,2x", "1.2\u00d7"),
    x1_3(1.3f, "1,3x", "1.3\u00d7"),
    x1_4(1.4f, "1,4x", "1.4\u00d7"),
    x1_5(1.5f, "1,5x", "1.5\u00d7"),
    x1_6(1.6f, "1,6x", "1.6\u00d7"),
    x1_7(1.7f, "1,7x", "1.7\u00d7"),
    x1_8(1.8f, "1,8x", "1.8\u00d7"),
    x1_9(1.9f, "1,9x", "1.9\u00d7"),
    x2(2f, "2x", "2\u00d7"),
    x2_1(2.1f, "2,1x", "2.1\u00d7"),
    x2_2(2.2f, "2,2x", "2.2\u00d7"),
    x2_3(2.3f, "2,3x", "2.3\u00d7"),
    x2_4(2.4f, "2,4x", "2.4\u00d7"),
    x2_5(2.5f, "2,5x", "2.5\u00d7"),
    x2_6(2.6f, "2,6x", "2.6\u00d7"),
    x2_7(2.7f, "2,7x", "2.7\u00d7"),
    x2_8(2.8f, "2,8x", "2.8\u00d7"),
    x2_9(2.9f, "2,9x", "2.9\u00d7"),
    x3(3f, "3x", "3\u00d7");

    companion object {
        // First state with the smallest distance to the given speed, x1 if there are none.
        fun findClosest(value: Float): SpeedViewState2 {
            // Values outside the range clamp to the nearest end, so 0.2 gives x0_5 and 4.0 gives
            // x3.
            return values().minByOrNull { abs(it.speed - value) } ?: x1
        }

        fun getLabels(): List<String> = LABELS

        /**
         * Built once when the companion loads, so index i matches the ordinal of each entry.
         */
        private val LABELS: List<String> = values().map { it.mainLabel }
    }
}
