/*
 * Holds one quote linked to a book by bookUuid; uuid, localStatus and changesCount come from
 * SyncableEntity.
 */
package com.lanvivan.data.local.entity

/**
 * Defaults on every property allow building it with no arguments.
 */
data class QuoteEntity(
    override var uuid: String = "",
    var content: String = "",
    var comment: String? = null,
    var isRemoved: Boolean = false,
    override var localStatus: String = "",

    var createdAt: Long = 0L,
    var likesCount: Int = 0,
    var liked: Boolean = false,
    var commentsCount: Int = 0,
    var cfi: String = "",
    var color: Int = 0,
    override var changesCount: Long = 0,
    var creatorId: Long = 0L,

    var bookUuid: String = ""
): SyncableEntity
