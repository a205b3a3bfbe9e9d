/*
 * Maps remote feature toggle models to domain toggles item by item, carrying the name over and
 * copying enabled into isEnable.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.model.FeatureToggleModel
import com.lanvivan.domain.model.FeatureToggle

object FeatureToggleMapper {
    fun toDomain(model: FeatureToggleModel): FeatureToggle =
        FeatureToggle(
            name = model.name,
            isEnable = model.enabled,
        )

    fun toDomainList(models: List<FeatureToggleModel>): List<FeatureToggle> =
        models.map { toDomain(it) }
}
