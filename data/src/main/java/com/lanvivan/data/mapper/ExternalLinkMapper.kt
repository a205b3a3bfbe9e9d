/*
 * Converts external links between the domain ExternalLink, the remote ExternalLinkModel and the
 * local ExternalLinkEntity, which is stored as a JSON string. Serializing maps domain objects or
 * models to entities, then passes them to Mapper.instance.toJson. Deserializing parses with the
 * ExternalLinkEntityListToken type, then maps each entity to a domain object. Each per-item
 * conversion catches any Throwable, logs it at ERROR when that priority reaches
 * Logger.minPriority, and drops the item, so one bad element leaves the rest of the list intact.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.table.ExternalLinkEntity
import com.lanvivan.data.remote.model.ExternalLinkModel
import com.lanvivan.domain.model.ExternalLink

object ExternalLinkMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: ExternalLinkMapper get() = this


    // region domain & entity

    fun serializeLinks(externalLinks: List<ExternalLink>): String {
        // If toJson returns null, orEmpty turns the result into an empty string.
        return Mapper.instance.toJson(externalLinks.mapNotNull { link ->
            try {
                link.run { ExternalLinkEntity(title, description, url, imageUrl) }
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $link", e)
                }
                null
            }
        }).orEmpty()
    }

    fun deserializeLinks(entityString: String?): List<ExternalLink> {
        // The token's type keeps the element type that erasure would lose; when fromJson returns
        // null, orEmpty yields an empty list.
        return Mapper.instance.fromJson<List<ExternalLinkEntity>>(
            entityString,
            ExternalLinkEntityListToken().type
        )?.mapNotNull { entity ->
            try {
                entity.run { ExternalLink(title, description, url, imageUrl) }
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $entity", e)
                }
                null
            }
        }.orEmpty()
    }

    // endregion

    // region model & domain

    fun fromModels(models: List<ExternalLinkModel>?): List<ExternalLink> {
        // A null models list yields an empty list rather than null.
        return models?.mapNotNull { model ->
            try {
                model.run { ExternalLink(title, description, url, imageUrl) }
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                null
            }
        }.orEmpty()
    }

    // endregion

    // region model & entity

    fun serializeModels(models: List<ExternalLinkModel>?): String {
        // A null models list is replaced by an empty entity list, so toJson always receives a
        // list.
        return Mapper.instance.toJson(models?.mapNotNull { model ->
            try {
                model.run { ExternalLinkEntity(title, description, url, imageUrl) }
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                null
            }
        } ?: emptyList<ExternalLinkEntity>()).orEmpty()
    }

    // endregion
}
