/*
 * Topic with uuid and title; SerializedName keeps the JSON keys fixed if the properties are
 * renamed.
 */
package com.lanvivan.data.local.entity

import com.google.gson.annotations.SerializedName

data class TopicEntity(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("title")
    val title: String
)
