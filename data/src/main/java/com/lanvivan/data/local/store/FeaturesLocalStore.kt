/*
 * Persists a list of feature toggle models under one key in a named preferences file and answers
 * toggle queries from it. Caching or clearing replaces the whole list, while reads either map it
 * to domain toggles or scan it for one toggle by name.
 */
package com.lanvivan.data.local.store

import android.content.Context

import com.lanvivan.data.mapper.FeatureToggleMapper
import com.lanvivan.data.remote.model.FeatureToggleModel
import com.lanvivan.data.utils.AbstractPreferences
import com.lanvivan.domain.model.FeatureToggle
import com.lanvivan.domain.repository.FeaturesRepository

internal open class FeaturesLocalStore(context: Context, name: String = "features_preferences"): AbstractPreferences(name), FeaturesStore {

    companion object {
        private const val KEY_FEATURE_TOGGLES = "feature_toggles"
    }

    init {
        init(context)
    }

    internal var featureListProperty: List<FeatureToggleModel> by SharedPreferenceDelegate(
        KEY_FEATURE_TOGGLES,
        emptyList(),
        List::class
    )

    override fun cacheToggles(toggles: List<FeatureToggleModel>) {
        featureListProperty = toggles
    }

    override fun clear() {
        featureListProperty = emptyList()
    }

    override fun getToggles(): List<FeatureToggle> {
        return FeatureToggleMapper.toDomainList(featureListProperty)
    }

    override fun isEnabled(toggle: FeaturesRepository.FeatureTogglesConfig): Boolean {
        // The first model whose name matches wins, and with no match the config's default is
        // returned.
        return featureListProperty.firstOrNull { it.name == toggle.feature }?.enabled ?: toggle.default
    }
}
