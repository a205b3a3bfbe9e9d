/*
 * Holds the featured product as a Result and maps it to the domain FeatureProduct type.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.FeatureProductModel
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.domain.model.FeatureProduct

/**
 * The product the server features.
 */
data class FeatureProductResult(
    val featuredProduct: FeatureProductModel
) : Result()

fun FeatureProductResult.toDomain(): FeatureProduct =
    FeatureProduct(featuredProduct.image.url, featuredProduct.title, featuredProduct.advantages, featuredProduct.button.toDomain())
