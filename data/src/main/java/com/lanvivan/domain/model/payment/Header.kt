/*
 * Holds a title, description and url, any of which may be null.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class Header(
    val title: String?,
    val description: String?,
    val url: String?
) : Serializable
