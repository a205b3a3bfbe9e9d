/*
 * Groups providers, each called on demand, for the vibrator, haptic switch, tap delta and initial
 * movement threshold.
 */
package com.lanvivan.reader.book.feature.selection

import android.os.Vibrator

class SelectorConfig(
    val vibratorCreator: () -> Vibrator?,
    val isHapticEnabled: () -> Boolean,
    val selectorTapDeltaCreator: () -> Int,
    val initialSelectionMovementThreshold: () -> Int,
)
