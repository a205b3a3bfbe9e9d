/*
 * Remote product payload; its label, icons and buttons may be absent, and mapping keeps them null
 * rather than empty.
 */
package com.lanvivan.data.remote.model

data class ProductModel(
    val id: String,

    val label: LabelModel?,

    val icons: List<IconModel>?,

    val description: String,

    val buttons: List<ButtonModel>?
)
