/*
 * Holds a remote feature product: header image, title, advantage lines and one button.
 */
package com.lanvivan.data.remote.model

data class FeatureProductModel(
    val image: ImageHeaderModel,
    val title: String,
    val advantages: List<String>,
    val button: ButtonModel
)
