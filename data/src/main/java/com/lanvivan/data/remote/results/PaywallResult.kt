/*
 * Result with an optional header and product list, mapped to the domain Paywall.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.PaywallHeaderModel
import com.lanvivan.data.remote.model.ProductModel
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.domain.model.payment.Header
import com.lanvivan.domain.model.payment.Paywall

data class PaywallResult(
    val header: PaywallHeaderModel?,
    val products: List<ProductModel>,
) : Result()

fun PaywallResult.toDomain(): Paywall =
    Paywall(header?.let { Header(it.title, it.description, it.image.url) }, products.map { it.toDomain() })
