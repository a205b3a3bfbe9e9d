/*
 * Turns a book paywall response into the domain Paywall model.
 */
package com.lanvivan.data.remote.model

import com.lanvivan.domain.model.payment.Header
import com.lanvivan.domain.model.payment.Paywall

data class BookPaywallModel(
    val description: String?,
    val products: List<ProductModel>
) {
    fun toDomain(): Paywall {
        // The header gets only the description, with title and url null; products are mapped one
        // by one and keep their order.
        return Paywall(
            header = Header(title = null, description = description, url = null),
            products = products.map { it.toDomain() }
        )
    }
}
