/*
 * Wraps a list of ShowcaseNavigationModel entries in a single positions field.
 */
package com.lanvivan.data.remote.model

data class RootShowcaseNavigationModel(
    val positions: List<ShowcaseNavigationModel>
)
