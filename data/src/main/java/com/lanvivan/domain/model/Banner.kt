/*
 * Holds a banner's title, colors, background image and buttons; Button must stay Serializable
 * because a list of them is a field of the Serializable Banner.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class Banner(
    val tag: String,
    val closable: Boolean,
    val titleText: String,
    val titleColor: String,
    val backgroundColor: String,
    val backgroundImage: String,
    val buttons: List<Button>
) : Serializable {

    data class Button(
        val text: String,
        val textColor: String,
        val backgroundColor: String,
        val link: String
    ) : Serializable
}
