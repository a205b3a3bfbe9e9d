/*
 * Converts a remote ShowcaseModel into a domain Showcase in two ways that differ only in where
 * nextSectionId comes from: the first takes it from the response's MetaModel, and the deprecated
 * one sets it to null. Both pass each section through SectionMapper, turn a missing section list
 * into an empty one, and map the background through ImageMapper. The JvmName keeps the Java class
 * name as ShowcaseModelKt rather than the default that would add a second Kt.
 */
@file:JvmName("ShowcaseModelKt")

package com.lanvivan.data.remote.model

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.ImageMapper
import com.lanvivan.data.mapper.SectionMapper
import com.lanvivan.data.remote.results.MetaModel
import com.lanvivan.domain.model.Showcase

fun ShowcaseModel.toDomain(meta: MetaModel): Showcase =
    Showcase(
        // Sections that fail to map are logged and skipped
        sections = sections?.mapNotNull { section ->
            try {
                SectionMapper.instance.toDomain(section)
            } catch (e: Throwable) {
                val logger = Logger.instance
                val priority = Logger.Priority.ERROR
                // The message, which includes the section's toString, is built and logged only
                // when ERROR reaches the logger's minimum priority.
                if (priority >= logger.minPriority()) {
                    logger.log(priority, "mapNotNullSafely()", "unable to transform object: $section", e)
                }
                null
            }
        } ?: emptyList(),
        title = title,
        background = ImageMapper.instance.modelToDomain(background),
        nextSectionId = meta.nextSectionId
    )

@Deprecated("Added for compatibility")
fun ShowcaseModel.toDomain(): Showcase =
    Showcase(
        // Sections that fail to map are logged and skipped
        sections = sections?.mapNotNull { section ->
            try {
                SectionMapper.instance.toDomain(section)
            } catch (e: Throwable) {
                val logger = Logger.instance
                val priority = Logger.Priority.ERROR
                if (priority >= logger.minPriority()) {
                    logger.log(priority, "mapNotNullSafely()", "unable to transform object: $section", e)
                }
                null
            }
        } ?: emptyList(),
        title = title,
        background = ImageMapper.instance.modelToDomain(background),
        nextSectionId = null
    )
