/*
 * An emotion as sent by the server; only label may be null.
 */
package com.lanvivan.data.remote.model

data class EmotionModel(
    val name: String,
    val label: String?,
    val unicode: String,
    val color: Int,
    val stucked: Boolean,
    val imageUrl: String
)
