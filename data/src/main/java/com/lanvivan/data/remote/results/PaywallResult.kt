package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.PaywallHeaderModel
import com.lanvivan.data.remote.model.ProductModel

/**
 * header may be null while products is always a non-null list.
 */
data class PaywallResult(
    val header: PaywallHeaderModel?,
    val products: List<ProductModel>,
) : Result()
