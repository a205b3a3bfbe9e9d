/*
 * Pairs a footer flag with an optional next section id and extends no Result.
 */
package com.lanvivan.data.remote.results

data class MetaModel(
    val hasFooter: Boolean,
    val nextSectionId: Int?,
)
