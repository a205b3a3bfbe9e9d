package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.results.PrivacySettingsResult
import com.lanvivan.domain.model.PrivacySettings

/**
 * [Function1] that transforms [PrivacySettingsResult] to [PrivacySettings].
 */
internal object UserPrivacySettingsMapper : (PrivacySettingsResult) -> PrivacySettings {

    /**
     * Unwraps the privacy settings and converts them in one step.
     */
    override fun invoke(result: PrivacySettingsResult) =
        result.privacySettings.toDomain()

}
