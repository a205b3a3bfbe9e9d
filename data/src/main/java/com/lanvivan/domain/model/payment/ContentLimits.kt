/*
 * Holds maximum, used and currentCycle as plain Int counts, Serializable.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class ContentLimits(
    val maximum: Int,
    val used: Int,
    val currentCycle: Int
) : Serializable
