/*
 * Analytics fields attached to a plan, including a free-form map of string process data.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class PlanAnalytics(
    val control: String,
    val objectType: String,
    val objectId: String,
    val processData: Map<String, String>
) : Serializable
