package com.lanvivan.data.local.store

import com.lanvivan.data.remote.model.FeatureToggleModel
import com.lanvivan.domain.model.FeatureToggle
import com.lanvivan.domain.repository.FeaturesRepository

/**
 * The feature toggles last fetched from the backend, kept on the device.
 */
interface FeaturesStore {
    fun cacheToggles(toggles: List<FeatureToggleModel>)

    fun clear()

    fun getToggles(): List<FeatureToggle>

    fun isEnabled(toggle: FeaturesRepository.FeatureTogglesConfig): Boolean
}
