/*
 * Holds one impression as received over the network and exposes its id, timestamps, change
 * counter, creator and removal flag through ResourceModel and SyncableModel. The attached resource
 * stays raw JSON, labelled by the resourceType string.
 */
package com.lanvivan.data.remote.model

import com.google.gson.JsonElement

/**
 * Модель впечатлений (чужих и свое) из сети
 */
data class ImpressionModel(
    override val uuid: String = "",

    val content: String? = null,

    val state: String? = null,

    override val createdAt: Long = 0,

    val likesCount: Int = 0,

    val liked: Boolean = false,

    val likerUsers: List<UserProfileModel>,

    val commentsCount: Int = 0,

    override val changesCount: Long = 0,

    override val creator: UserProfileModel? = null,

    val resourceType: String? = null,

    val resource: JsonElement? = null,

    val emotions: List<EmotionModel>? = null
) : ResourceModel(), SyncableModel {
    companion object {
        const val RESOURCE_TYPE_BOOK = "book"
        const val RESOURCE_TYPE_COMICBOOK = "comicbook"
        const val RESOURCE_TYPE_AUDIOBOOK = "audiobook"
        const val STATE_REMOVED = "removed"
    }

    /**
     * True only when state exactly equals STATE_REMOVED; a null or any other state counts as not
     * removed.
     */
    override val isRemoved: Boolean
        get() = this.state == STATE_REMOVED


    /**
     * Carries only the text and the emotions as plain strings, unlike the full model's
     * EmotionModel list.
     */
    data class Dto(
        val content: String?,

        val emotions: List<String>?
    )
}
