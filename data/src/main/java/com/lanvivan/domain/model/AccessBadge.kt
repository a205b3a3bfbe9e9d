/*
 * Holds a badge's text and color as plain Serializable strings.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class AccessBadge(val text: String, val color: String) : Serializable
