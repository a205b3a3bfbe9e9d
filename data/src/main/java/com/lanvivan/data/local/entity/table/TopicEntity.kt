/*
 * Topic read by Gson, where sub_topics comes as one nullable string and is_subtopic stays null,
 * not false, when missing or null.
 */
package com.lanvivan.data.local.entity.table

import com.google.gson.annotations.SerializedName

data class TopicEntity(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("background")
    val background: String?,
    @SerializedName("sub_topics")
    val subTopics: String?,
    @SerializedName("is_subtopic")
    val isSubtopic: Boolean?
)
