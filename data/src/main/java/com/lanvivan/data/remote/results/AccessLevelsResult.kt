/*
 * Wraps one required AccessLevelModel as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.AccessLevelModel

data class AccessLevelsResult(
    val accessLevels: AccessLevelModel
) : Result()
