package com.lanvivan.reader.book.feature.selection

/**
 * Each value is a lambda, so it is read on every use rather than fixed at construction.
 */
internal class SelectorConfig(
    val vibratorCreator: () -> VibratorCompat?,
    val isHapticEnabled: () -> Boolean,
    val selectorTapDeltaCreator: () -> Int,
    val initialSelectionMovementThreshold: () -> Int,
)
