/*
 * Result wrapping one required, non-null privacy settings model with no default.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.PrivacySettingsModel

data class PrivacySettingsResult(
    val privacySettings: PrivacySettingsModel,
) : Result()
