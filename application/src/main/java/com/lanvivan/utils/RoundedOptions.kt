/*
 * Groups a corner radius, a desired size and a caching flag.
 */
package com.lanvivan.utils

data class RoundedOptions(
    val cornerRadius: Int,
    val desiredSize: Int,
    val withCaching: Boolean = true
)
