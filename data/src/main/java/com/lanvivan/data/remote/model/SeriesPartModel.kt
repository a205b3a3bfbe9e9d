/*
 * Holds one series part whose resource stays raw JSON until its type string is known. The
 * extension then parses that JSON into the matching model class through Mapper and maps it to a
 * domain resource.
 */
package com.lanvivan.data.remote.model

import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.mapper.toAudiobook
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.mapper.toComicbook
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.model.SeriesPart
import com.google.gson.JsonElement

data class SeriesPartModel(
    val uuid: String,
    val position: Int,
    val positionLabel: String,
    val resource: JsonElement,
    val resourceType: String
)

/** The part with its resource read by its type; an unknown type gives neither resource nor type. */
fun SeriesPartModel.toDomain(): SeriesPart {
    /**
     * Matching ignores case, so "book" or "Book" selects BOOK; a string that matches no entry
     * gives null.
     */
    val type = ResourceType.entries.firstOrNull { it.name.equals(resourceType, true) }
    /**
     * This when has no else branch, so a new ResourceType entry won't compile until it gets a
     * branch here.
     */
    val resource = when (type) {
        ResourceType.BOOK -> Mapper.fromJson<BookModel>(resource, BookModel::class.java).toBook()
        ResourceType.AUDIOBOOK -> Mapper.fromJson<AudiobookModel>(resource, AudiobookModel::class.java).toAudiobook()
        ResourceType.COMICBOOK -> Mapper.fromJson<ComicbookModel>(resource, ComicbookModel::class.java).toComicbook()
        null -> null
    }
    return SeriesPart(uuid, position, positionLabel, resource, type)
}
