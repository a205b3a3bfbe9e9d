package com.lanvivan.data.remote.model

import com.lanvivan.domain.model.ResourceType

/** The server's resource type names to the domain's. */
object ResourceTypeMapper {
    fun toDomain(resourceType: String?): ResourceType? = when (resourceType) {
        "book" -> ResourceType.BOOK
        "audiobook" -> ResourceType.AUDIOBOOK
        "comicbook" -> ResourceType.COMICBOOK
        else -> null
    }
}
