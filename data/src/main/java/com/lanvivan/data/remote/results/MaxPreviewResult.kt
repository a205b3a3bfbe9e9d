/*
 * Result wrapping a single integer maxPreview value, required with no default.
 */
package com.lanvivan.data.remote.results

data class MaxPreviewResult(
    val maxPreview: Int,
) : Result()
