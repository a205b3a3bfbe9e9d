/*
 * Holds an image url that is always present, with an optional label.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class Image(val label: String?, val url: String) : Serializable
