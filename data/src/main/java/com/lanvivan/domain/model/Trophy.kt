/*
 * Serializable trophy record whose colors, image and background are plain strings, with an
 * isActive flag.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class Trophy(
        val uuid : String,
        val background: String,
        val backgroundColor: String,
        val body: String,
        val image: String,
        val textColor: String,
        val title: String,
        val isActive: Boolean
) : Serializable
