/*
 * Holds one audiobook's catalog data: text metadata, duration, listener and impression counts,
 * availability and subscription level. It also has optional uuids for an audio card and a
 * bookshelf, and implements ImpressionResourceEntity by overriding uuid.
 */
package com.lanvivan.data.local.entity

data class AudiobookEntity(
    override var uuid: String = "",
    var title: String = "",
    var authors: String = "",
    var annotation: String? = null,
    var labels: String = "",
    var topics: String = "",
    var serializedImage: String = "",
    var language: String? = null,
    var narrators: String? = null,
    var translators: String? = null,
    var shareLink: String? = null,
    var duration: Int = 0,
    var listenersCount: Int = 0,
    var isAvailable: Boolean = false,
    var subscriptionLevel: String? = null,
    var audioCardUuid: String? = null,
    var fromBookshelfUuid: String? = null,
    var impressionsCount: Int = 0
) : ImpressionResourceEntity {

    /**
     * Prints only whether annotation is non-null rather than its text, which keeps the output
     * short. It also leaves impressionsCount out of the output.
     */
    override fun toString(): String {
        return "AudiobookEntity(uuid='$uuid', title='$title', authors='$authors', " +
                "annotation.exists=${annotation != null}, labels='$labels', topics='$topics', " +
                "serializedImage='$serializedImage', language=$language, narrators=$narrators, " +
                "translators=$translators, shareLink=$shareLink, duration=$duration, " +
                "listenersCount=$listenersCount, isAvailable=$isAvailable, " +
                "subscriptionLevel=$subscriptionLevel, audioCardUuid=$audioCardUuid, " +
                "fromBookshelfUuid=$fromBookshelfUuid)"
    }
}
