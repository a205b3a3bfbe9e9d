/*
 * Wraps a resource uuid that arrives as a JSON object with one uuid key.
 */
package com.lanvivan.data.local.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResourceUuidEntity(
    @SerializedName("uuid") var uuid: String
) : Serializable
