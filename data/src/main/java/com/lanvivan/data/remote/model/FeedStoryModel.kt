/*
 * Describes one remote feed story, keeping activists and resources as untyped Gson JSON beside
 * their type strings.
 */
package com.lanvivan.data.remote.model

import com.google.gson.JsonElement

data class FeedStoryModel(
    val id: String,
    val type: String,
    val createdAt: Long,
    val primaryLink: String?,
    val activistsType: String,
    val activists: JsonElement,
    val originContent: List<ContentElement>?,
    val content: List<ContentElement>?,
    val resourcesCount: Int,
    val resourcesType: String,
    val resources: JsonElement
) {
    /**
     * One piece of story text with an optional deeplink.
     */
    data class ContentElement(
        val text: String,
        val deeplink: String?
    )
}
