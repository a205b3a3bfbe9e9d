package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.FeatureProductModel

/**
 * featuredProduct is nullable, so callers must handle a missing product.
 */
data class FeatureProductResult(
    val featuredProduct: FeatureProductModel?
) : Result()
