/*
 * Gson maps the JSON keys uuid, which may be null, and name onto an author.
 */
package com.lanvivan.data.local.entity

import com.google.gson.annotations.SerializedName

data class AuthorEntity(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("name") val name: String
)
