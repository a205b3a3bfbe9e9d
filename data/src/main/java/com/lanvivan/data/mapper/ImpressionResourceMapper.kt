/*
 * Turns a JSON payload, whose concrete shape is named by a separate type string, into either a
 * domain resource or a local database entity. Both methods share one dispatch: "book", "audiobook"
 * and "comicbook" each pick the remote model class that the shared Mapper deserializes the element
 * into, and that model's own conversion extension finishes the job. Any other type, including
 * null, yields null.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.ImpressionResourceEntity
import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.domain.model.ImpressionResource
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

object ImpressionResourceMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: ImpressionResourceMapper get() = this


    /**
     * The parsed model goes to toBook, toAudiobook or toComicbook even when deserialization
     * returns null, so null handling is left to those extensions on a nullable receiver.
     */
    fun toDomain(
        impressionResourceElement: JsonElement?,
        impressionResourceType: String?
    ): ImpressionResource? =
        when (impressionResourceType) {
            "book" -> (Mapper.fromJson(
                impressionResourceElement,
                object : TypeToken<BookModel>() {}.type
            ) as BookModel?).toBook()
            "audiobook" -> (Mapper.fromJson(
                impressionResourceElement,
                object : TypeToken<AudiobookModel>() {}.type
            ) as AudiobookModel?).toAudiobook()
            "comicbook" -> (Mapper.fromJson(
                impressionResourceElement,
                object : TypeToken<ComicbookModel>() {}.type
            ) as ComicbookModel?).toComicbook()
            else -> null
        }

    fun toEntity(
        impressionResourceElement: JsonElement?,
        impressionResourceType: String?,
    ): ImpressionResourceEntity? =
        when (impressionResourceType) {
            "book" -> (Mapper.fromJson(
                impressionResourceElement,
                object : TypeToken<BookModel>() {}.type
            ) as BookModel?)?.toBookEntity()
            "audiobook" -> (Mapper.fromJson(
                impressionResourceElement,
                object : TypeToken<AudiobookModel>() {}.type
            ) as AudiobookModel?)?.toAudiobookEntity()
            "comicbook" -> (Mapper.fromJson(
                impressionResourceElement,
                object : TypeToken<ComicbookModel>() {}.type
            ) as ComicbookModel?)?.toComicbookEntity()
            else -> null
        }
}
