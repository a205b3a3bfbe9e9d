/*
 * Describes one issue in a series, optionally linking to metadata about the next part.
 */
package com.lanvivan.data.local.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeriesIssueEntity(
    @SerializedName("uuid") private val uuid: String = "",
    @SerializedName("position") private val position: Int = 0,
    @SerializedName("position_label") private val positionLabel: String = "",
    @SerializedName("part_uuid") private val partUuid: String = "",
    @SerializedName("title") private val title: String = "",
    @SerializedName("next_part") private val nextPart: NextIssueMetaEntity? = null
) : Serializable
