/*
 * Carries the root showcase navigation model as one Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.RootShowcaseNavigationModel

data class ShowcaseNavigationResult(
    val navigation: RootShowcaseNavigationModel
) : Result()
