/*
 * A subscription label's text and colour.
 */
package com.lanvivan.data.remote.model

data class SubscriptionLabelModel(val text: String, val color: String)
