/*
 * One series issue parsed by Gson from snake_case keys, optionally pointing at the next part.
 */
package com.lanvivan.data.local.entity.table

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization also writes a non-null nextPart, so its type must be Serializable too.
 */
data class SeriesIssueEntity(
    @SerializedName("uuid")
    val uuid: String = "",

    @SerializedName("position")
    val position: Int = 0,

    @SerializedName("position_label")
    val positionLabel: String = "",

    @SerializedName("part_uuid")
    val partUuid: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("next_part")
    val nextPart: NextIssueMetaEntity? = null,
): Serializable
