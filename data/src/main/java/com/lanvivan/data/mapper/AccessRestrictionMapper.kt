/*
 * Converts access restrictions between JSON text, lists of remote models and lists of domain
 * restrictions. It follows the same pattern as AccessBadgeMapper: single items go through the map
 * functions in AccessRestrictionMapperKt, and serialization goes through Mapper.instance. Here
 * every list method, including toJson, catches a Throwable per item. It logs the failure at ERROR
 * when that level reaches Logger.minPriority() and skips the item. Null input lists turn into
 * empty lists, and null JSON results turn into empty strings.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.table.AccessRestrictionEntity
import com.lanvivan.data.remote.model.AccessRestrictionModel
import com.lanvivan.domain.model.AccessRestriction
import com.google.gson.reflect.TypeToken

object AccessRestrictionMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: AccessRestrictionMapper get() = this


    fun entitiesFromJson(restrictions: String): List<AccessRestriction> {
        // The TypeToken subclass carries the full List<AccessRestrictionEntity> type to Mapper at
        // runtime, which a plain class literal cannot do under erasure.
        val type = object : TypeToken<List<AccessRestrictionEntity>>() {}.type

        return Mapper.instance
            .fromJsonType<List<AccessRestrictionEntity>>(restrictions, type)
            ?.mapNotNull { entity ->
                // Items that fail to map are logged and skipped.
                try {
                    // This resolves to the AccessRestrictionEntity overload of mapEntityToDomain,
                    // picked by the element type of the parsed list.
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

    fun modelsToDomain(accessRestriction: List<AccessRestrictionModel>?): List<AccessRestriction> {
        return accessRestriction
            ?.mapNotNull { model ->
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
     * A null list becomes an empty entity list before serialization, so Mapper is never handed
     * null.
     */
    fun toJson(accessRestriction: List<AccessRestriction>?): String {
        val entities = accessRestriction
            ?.mapNotNull { restriction ->
                // Items that fail to map are logged and skipped.
                try {
                    mapDomainToEntity(restriction)
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority()) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $restriction", e)
                    }
                    null
                }
            }
            ?: emptyList()
        // If Mapper returns null, the caller gets an empty string instead.
        return Mapper.instance.toJson(entities) ?: ""
    }

    /**
     * Remote models go straight to entity JSON without a domain step. For example, three models
     * where one throws produce JSON with two entities, plus one log line if ERROR is enabled.
     */
    fun modelsToEntityJson(accessRestriction: List<AccessRestrictionModel>?): String {
        val entities = accessRestriction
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
        return Mapper.instance.toJson(entities) ?: ""
    }
}
