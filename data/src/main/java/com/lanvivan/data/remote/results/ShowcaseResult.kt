/*
 * Pairs a showcase model with its meta model in one Result.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.ShowcaseModel

data class ShowcaseResult(
    val showcase: ShowcaseModel,
    val meta: MetaModel,
) : Result()
