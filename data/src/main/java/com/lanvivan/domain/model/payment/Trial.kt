/*
 * Holds a trial's level string and whether that trial is available.
 */
package com.lanvivan.domain.model.payment

data class Trial(
    val level: String,
    val available: Boolean
)
