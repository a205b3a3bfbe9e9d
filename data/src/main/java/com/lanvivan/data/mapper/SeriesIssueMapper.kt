/*
 * Converts series issues between three forms: remote models, domain objects, and a JSON string of
 * SeriesIssueEntity rows for local storage. To store a domain or model list, each item is mapped
 * to an entity and the list is encoded with the shared Gson instance from Mapper. fromEntityString
 * reverses this by decoding that list and rebuilding the domain objects. The private helpers
 * convert the nested next-part metadata and its resource id in both directions. Every list
 * conversion wraps each item in its own try, logs a failure at ERROR and skips that item, so one
 * bad element shortens the result instead of failing the whole call.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.table.NextIssueMetaEntity
import com.lanvivan.data.local.entity.ResourceUuidEntity
import com.lanvivan.data.local.entity.table.SeriesIssueEntity
import com.lanvivan.data.remote.model.ResourceTypeMapper
import com.lanvivan.data.remote.model.SeriesIssueModel
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.domain.model.NextIssueMeta
import com.lanvivan.domain.model.ResourceUuid
import com.lanvivan.domain.model.SeriesIssue
import com.google.gson.reflect.TypeToken

object SeriesIssueMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: SeriesIssueMapper get() = this

    /**
     * Null stays null. The stored resource type string is turned back into the domain type by
     * ResourceTypeMapper, which reads the lowercase name written by toNextIssueMetaEntity.
     */
    private fun toNextIssueMeta(e: NextIssueMetaEntity?): NextIssueMeta? = e?.let {
        NextIssueMeta(
            uuid = it.uuid,
            resourceUuid = toResourceUuid(it.resourceUuid),
            resourceType = ResourceTypeMapper.toDomain(it.resourceType),
            position = it.position,
            positionLabel = it.positionLabel,
        )
    }

    private fun toResourceUuid(e: ResourceUuidEntity): ResourceUuid = ResourceUuid(e.uuid)

    /**
     * The resource type is stored as its name lowercased, so a constant named FOO_BAR is written
     * as foo_bar; a null type stays null.
     */
    private fun toNextIssueMetaEntity(d: NextIssueMeta?): NextIssueMetaEntity? = d?.let {
        NextIssueMetaEntity(
            uuid = it.uuid,
            resourceUuid = toResourceUuidEntity(it.resourceUuid),
            resourceType = it.resourceType?.name?.lowercase(),
            position = it.position,
            positionLabel = it.positionLabel,
        )
    }

    private fun toResourceUuidEntity(d: ResourceUuid): ResourceUuidEntity = ResourceUuidEntity(d.uuid)

    /**
     * The output is always a JSON array. An empty input, or one where every item fails, encodes as
     * [].
     */
    fun toEntityString(issues: List<SeriesIssue>): String {
        val gsonMapper = Mapper.gsonMapper
        val entities = ArrayList<SeriesIssueEntity>()
        for (issue in issues) {
            // Items that fail to convert are logged and skipped
            val entity: SeriesIssueEntity? = try {
                SeriesIssueEntity(
                    uuid = issue.uuid,
                    position = issue.position,
                    positionLabel = issue.positionLabel,
                    partUuid = issue.partUuid,
                    title = issue.title,
                    nextPart = toNextIssueMetaEntity(issue.nextPart),
                )
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                // The priority check comes before the message is built, so the item's toString
                // runs only when ERROR logging is enabled.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $issue", e)
                }
                null
            }
            if (entity != null) {
                entities.add(entity)
            }
        }
        return gsonMapper.toJson(entities)!!
    }

    fun fromEntityString(entityString: String?): List<SeriesIssue> {
        // A null string, or JSON that Gson decodes to null, gives an empty list. Malformed JSON is
        // not caught here and propagates from fromJson.
        if (entityString != null) {
            val gsonMapper = Mapper.gsonMapper
            // The anonymous TypeToken subclass keeps the element type at runtime, which Gson needs
            // in order to build SeriesIssueEntity items instead of generic maps.
            val type = object : TypeToken<List<SeriesIssueEntity>>() {}.type
            val entities: List<SeriesIssueEntity>? = gsonMapper.fromJson(entityString, type)
            if (entities == null) {
                return emptyList()
            }
            val issues = ArrayList<SeriesIssue>()
            for (entity in entities) {
                val issue: SeriesIssue? = try {
                    SeriesIssue(
                        uuid = entity.uuid,
                        position = entity.position,
                        positionLabel = entity.positionLabel,
                        partUuid = entity.partUuid,
                        title = entity.title,
                        nextPart = toNextIssueMeta(entity.nextPart),
                    )
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $entity", e)
                    }
                    null
                }
                if (issue != null) {
                    issues.add(issue)
                }
            }
            return issues
        }
        return emptyList()
    }

    fun modelsToDomain(issues: List<SeriesIssueModel>?): List<SeriesIssue> {
        if (issues == null) {
            return emptyList()
        }
        val result = ArrayList<SeriesIssue>()
        for (issue in issues) {
            val domain: SeriesIssue? = try {
                issue.toDomain()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $issue", e)
                }
                null
            }
            if (domain != null) {
                result.add(domain)
            }
        }
        return result
    }

    /**
     * Writes models straight to the storage form with no domain step in between; a null list
     * encodes as [].
     */
    fun modelsToEntityString(issues: List<SeriesIssueModel>?): String {
        val gsonMapper = Mapper.gsonMapper
        val entities: List<SeriesIssueEntity>
        if (issues != null) {
            val mapped = ArrayList<SeriesIssueEntity>()
            for (issue in issues) {
                val entity: SeriesIssueEntity? = try {
                    issue.toSeriesIssueEntity()
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $issue", e)
                    }
                    null
                }
                if (entity != null) {
                    mapped.add(entity)
                }
            }
            entities = mapped
        } else {
            entities = emptyList()
        }
        return gsonMapper.toJson(entities)!!
    }
}
