/*
 * Serializable button with text and color strings, an optional comment and its plans.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class Button(
    val text: String,
    val textColor: String,
    val backgroundColor: String,
    val comment: String?,
    val commentColor: String?,
    val plans: List<Plan>
) : Serializable
