/*
 * Pairs a remote feature toggle's name with its enabled flag.
 */
package com.lanvivan.data.remote.model

data class FeatureToggleModel(
    val name: String,
    val enabled: Boolean
)
