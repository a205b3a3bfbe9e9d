/*
 * Holds a subscription label's text and color, both non-null, Serializable.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class SubscriptionLabel(val text: String, val color: String) : Serializable
