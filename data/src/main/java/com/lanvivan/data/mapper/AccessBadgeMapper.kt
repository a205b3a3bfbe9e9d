/*
 * Converts access badges between JSON text, lists of remote models and lists of domain badges.
 * Single items go through the top-level map functions in AccessBadgeMapperKt, and JSON work goes
 * through Mapper.instance. Three of the four methods catch any Throwable per item. They log it at
 * ERROR when that level reaches Logger.minPriority() and drop the item, so one bad badge shortens
 * the list instead of failing the call. A null input list becomes an empty list, and a null JSON
 * result becomes an empty string.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.table.AccessBadgeEntity
import com.lanvivan.data.remote.model.AccessBadgeModel
import com.lanvivan.domain.model.AccessBadge
import com.google.gson.reflect.TypeToken

object AccessBadgeMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: AccessBadgeMapper get() = this


    fun entitiesFromJson(entities: String): List<AccessBadge> {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Mapper
        // can build AccessBadgeEntity items rather than losing the List<AccessBadgeEntity>
        // parameter to erasure.
        val type = object : TypeToken<List<AccessBadgeEntity>>() {}.type

        // If fromJsonType yields null, the whole call returns an empty list. Otherwise each entity
        // that maps is kept in its original order.
        return Mapper.instance
            .fromJsonType<List<AccessBadgeEntity>>(entities, type)
            ?.mapNotNull { entity ->
                // Items that fail to map are logged and skipped.
                try {
                    mapEntityToDomain(entity)
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority()) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $entity", e)
                    }
                    null
                }
            }
            ?: emptyList()
    }

    fun modelsToDomain(models: List<AccessBadgeModel>?): List<AccessBadge> {
        return models?.mapNotNull { model ->
            // Items that fail to map are logged and skipped.
            try {
                mapModelToDomain(model)
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                null
            }
        }
            ?: emptyList()
    }

    /**
     * This method has no per-item catch. An exception from mapDomainToEntity reaches the caller
     * instead of being logged and skipped.
     */
    fun toJson(labels: List<AccessBadge>): String {
        return Mapper.instance
            .toJson(labels.map { mapDomainToEntity(it) })
            ?: ""
    }

    fun modelsToEntityJson(models: List<AccessBadgeModel>?): String {
        val entities = models
            ?.mapNotNull { model ->
                // Items that fail to map are logged and skipped.
                try {
                    mapModelToEntity(model)
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority()) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                    }
                    null
                }
            }
            ?: emptyList()
        // The converted entities are serialized directly, with no domain step. If Mapper returns
        // null, the caller gets an empty string, so the result is never null.
        return Mapper.instance.toJson(entities) ?: ""
    }
}
