/*
 * Serializable paywall: an optional header, null by default, and a product list.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class Paywall(
    val header: Header? = null,
    val products: List<Product>
) : Serializable
