/*
 * Describes a product: a required description plus an optional label, icons and buttons.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class Product(
    val id: String,
    val label: Label?,
    val icons: List<Image>?,
    val description: String,
    val buttons: List<Button>?
) : Serializable
