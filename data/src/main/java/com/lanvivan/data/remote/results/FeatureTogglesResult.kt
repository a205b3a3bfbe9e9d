/*
 * Wraps the non-null list of FeatureToggleModel entries as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.FeatureToggleModel

data class FeatureTogglesResult(
    val features: List<FeatureToggleModel>
) : Result()
