/*
 * Holds a text and its color; both fields count toward equality.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class Label(val text: String, val color: String) : Serializable
