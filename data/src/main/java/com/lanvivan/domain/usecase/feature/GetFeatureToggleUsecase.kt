/*
 * Answers synchronously whether a toggle is enabled by asking the repository, so it passes null
 * for both schedulers.
 */
package com.lanvivan.domain.usecase.feature

import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject

class GetFeatureToggleUsecase @Inject constructor(
    private val featuresRepository: FeaturesRepository,
) : BaseUsecase(null, null) {
    fun isFeatureEnabled(toggle: FeaturesRepository.FeatureTogglesConfig): Boolean {
        return featuresRepository.isEnabled(toggle)
    }
}
