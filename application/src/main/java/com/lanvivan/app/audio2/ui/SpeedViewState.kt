/*
 * Lists the playback speeds from 0.5 to 3.0 in steps of 0.1. Each speed has a comma-decimal main
 * label and a dot-decimal mini label, and x1's mini label is empty. The companion maps any speed
 * onto the closest entry and exposes the main labels in declaration order.
 */
package com.lanvivan.app.audio2.ui

import kotlin.math.abs

enum class SpeedViewState(
    val speed: Float,
    val mainLabel: String,
    val miniLabel: String
) {
    x0_5(0.5f, "0,5x", "0.5×"),
    x0_6(0.6f, "0,6x", "0.6×"),
    x0_7(0.7f, "0,7x", "0.7×"),
    x0_8(0.8f, "0,8x", "0.8×"),
    x0_9(0.9f, "0,9x", "0.9×"),
    x1(1.0f, "1x", ""),
    x1_1(1.1f, "1,1x", "1.1×"),
    x1_2(1.2f, "1,2x", "1.2×"),
    x1_3(1.3f, "1,3x", "1.3×"),
    x1_4(1.4f, "1,4x", "1.4×"),
    x1_5(1.5f, "1,5x", "1.5×"),
    x1_6(1.6f, "1,6x", "1.6×"),
    x1_7(1.7f, "1,7x", "1.7×"),
    x1_8(1.8f, "1,8x", "1.8×"),
    x1_9(1.9f, "1,9x", "1.9×"),
    x2(2.0f, "2x", "2×"),
    x2_1(2.1f, "2,1x", "2.1×"),
    x2_2(2.2f, "2,2x", "2.2×"),
    x2_3(2.3f, "2,3x", "2.3×"),
    x2_4(2.4f, "2,4x", "2.4×"),
    x2_5(2.5f, "2,5x", "2.5×"),
    x2_6(2.6f, "2,6x", "2.6×"),
    x2_7(2.7f, "2,7x", "2.7×"),
    x2_8(2.8f, "2,8x", "2.8×"),
    x2_9(2.9f, "2,9x", "2.9×"),
    x3(3.0f, "3x", "3×");

    companion object {
        /**
         * Built once in entries order, so index i of this list matches entries[i]. getLabels
         * returns this same list on every call.
         */
        private val LABELS = entries.map { it.mainLabel }

        // Picks the state whose speed is closest to the given one (first match on ties), x1 as fallback.
        fun findNearest(speed: Float): SpeedViewState {
            // For 1.23 the distances are about 0.13 to x1_1, 0.03 to x1_2 and 0.07 to x1_3, so
            // x1_2 wins. Values out of range go to an end entry, e.g. 5.0 gives x3.
            return entries.minByOrNull { abs(it.speed - speed) } ?: x1
        }

        fun getLabels(): List<String> {
            return LABELS
        }
    }
}
