/*
 * Plan analytics fields, plus processData, a map from string keys to string values.
 */
package com.lanvivan.data.remote.model

data class PlanAnalyticsModel(
        val control: String,
        val objectType: String,
        val objectId: String,
        val processData: Map<String, String>
)
