/*
 * Holds one A/B experiment assignment, read by Gson from the JSON keys name, group and group_id.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName

data class AbTestingExperiment(
    @SerializedName("name")
    val name: String,
    @SerializedName("group")
    val group: String,
    @SerializedName("group_id")
    val groupId: Int
)
