/*
 * Holds an impression on a resource, with like and comment counts, and meets SyncableEntity
 * through its uuid, localStatus and changesCount overrides.
 */
package com.lanvivan.data.local.entity

data class ImpressionEntity(
        override var uuid: String = "",
        var content: String? = null,
        var isRemoved: Boolean = false,
        override var localStatus: String = "",
        var createdAt: Long = 0,
        var likesCount: Int = 0,
        var liked: Boolean = false,
        var commentsCount: Int = 0,
        override var changesCount: Long = 0,
        var emotions: String? = null,
        var creatorId: Long = 0,
        var resourceType: String = "",
        var resourceUuid: String = ""
) : SyncableEntity {
    /**
     * Values meant for resourceType, though that property is a plain String and nothing limits it
     * to these.
     */
    companion object {
        const val RESOURCE_TYPE_AUDIOBOOK = "audiobook"
        const val RESOURCE_TYPE_BOOK = "book"
        const val RESOURCE_TYPE_COMICBOOK = "comicbook"
    }
}
