/*
 * Carries metadata about the next issue as Gson reads it from JSON, with properties kept private.
 */
package com.lanvivan.data.local.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NextIssueMetaEntity(
    @SerializedName("uuid") private var uuid: String,
    @SerializedName("resource_uuid") private var resourceUuid: ResourceUuidEntity,
    @SerializedName("resource_type") private var resourceType: String?,
    @SerializedName("position") private var position: Int,
    @SerializedName("position_label") private var positionLabel: String
) : Serializable
