/*
 * Maps story records between the remote result, the stored entity and the domain model, copying
 * fields one to one. resultToEntity adds the locale the entity is stored under, and entityToDomain
 * leaves it out.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.StoriesEntity
import com.lanvivan.data.remote.results.BmjStoriesResult
import com.lanvivan.domain.model.BmjStories

fun StoriesEntity.entityToDomain(): BmjStories {
    return BmjStories(
        uuid = uuid,
        backgroundColor = backgroundColor,
        backgroundImageUrl = backgroundImageUrl,
        backgroundVideoUrl = backgroundVideoUrl,
        contentImageUrl = contentImageUrl,
        durationSeconds = durationSeconds,
        layout = layout,
        readByUser = readByUser,
        subTitle = subTitle,
        textColor = textColor,
        thumbnailImageUrl = thumbnailImageUrl,
        title = title,
        buttonText = buttonText,
        buttonLink = buttonLink
    )
}

/**
 * A null button gives empty strings for both buttonText and buttonLink rather than nulls, and a
 * present button with a null field gives an empty string for that field.
 */
fun BmjStoriesResult.resultToEntity(locale: String): StoriesEntity {
    return StoriesEntity(
        uuid = uuid,
        backgroundColor = backgroundColor,
        backgroundImageUrl = backgroundImageUrl,
        backgroundVideoUrl = backgroundVideoUrl,
        contentImageUrl = contentImageUrl,
        durationSeconds = durationSeconds,
        layout = layout,
        readByUser = readByUser,
        subTitle = subTitle,
        textColor = textColor,
        thumbnailImageUrl = thumbnailImageUrl,
        title = title,
        buttonText = button?.buttonText.orEmpty(),
        buttonLink = button?.buttonLink.orEmpty(),
        locale = locale
    )
}
