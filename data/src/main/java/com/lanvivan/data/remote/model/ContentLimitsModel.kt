/*
 * Usage against a maximum, with the current cycle's number.
 */
package com.lanvivan.data.remote.model

data class ContentLimitsModel(val maximum: Int, val used: Int, val currentCycle: Int)
