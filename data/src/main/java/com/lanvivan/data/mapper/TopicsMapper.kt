/*
 * Converts topic trees between remote models, domain objects, and a JSON string of TopicEntity
 * rows. Subtopics are handled by recursion: each TopicEntity holds its children as a nested JSON
 * string, so encoding and decoding call themselves at each level. Every list conversion guards
 * each item with its own try, logs failures at ERROR and skips them, so a bad topic drops only
 * itself and its subtree.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.table.TopicEntity
import com.lanvivan.data.remote.model.TopicModel
import com.lanvivan.domain.model.Topic
import com.google.gson.reflect.TypeToken

object TopicsMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: TopicsMapper get() = this

    fun modelsToDomain(models: List<TopicModel>?): List<Topic> {
        if (models == null) {
            return emptyList()
        }
        val topics = ArrayList<Topic>()
        for (model in models) {
            // Items that fail to convert are logged and skipped
            val topic: Topic? = try {
                toDomain(model)
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                null
            }
            if (topic != null) {
                topics.add(topic)
            }
        }
        return topics
    }

    /**
     * Recurses through modelsToDomain for subtopics, so a failing subtopic is dropped at its own
     * level while its parent is still built.
     */
    fun toDomain(model: TopicModel) =
        Topic(
            uuid = model.uuid,
            title = model.title,
            background = ImageMapper.modelToDomain(model.background),
            icon = model.icon,
            subTopics = modelsToDomain(model.subtopics),
            isSubtopic = model.isSubtopic,
        )

    /**
     * Only the per-item work is inside a try. The top-level fromJson call is not, so malformed
     * JSON throws to the caller, and a null decode result gives an empty list.
     */
    fun fromEntityString(entityString: String): List<Topic> {
        val gsonMapper = Mapper.gsonMapper
        val type = object : TypeToken<List<TopicEntity>>() {}.type
        val entities: List<TopicEntity>? = gsonMapper.fromJson(entityString, type)
        if (entities == null) {
            return emptyList()
        }
        val topics = ArrayList<Topic>()
        for (entity in entities) {
            var topic: Topic? = null
            try {
                // icon is never written to TopicEntity, so restored topics carry null, and a
                // missing isSubtopic reads as false. A nested subtopic string that fails to parse
                // throws inside this try, so the parent topic is logged and skipped.
                topic = Topic(
                    uuid = entity.uuid,
                    title = entity.title,
                    background = entity.background?.let { ImageMapper.toDomain(it) },
                    icon = null,
                    subTopics = entity.subTopics?.let { fromEntityString(it) },
                    isSubtopic = entity.isSubtopic ?: false,
                )
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $entity", e)
                }
            }
            if (topic != null) {
                topics.add(topic)
            }
        }
        return topics
    }

    fun toEntityString(topics: List<Topic>): String {
        val gsonMapper = Mapper.gsonMapper
        val topicsEntities = ArrayList<TopicEntity>()
        for (topic in topics) {
            val entity: TopicEntity? = try {
                // A null background or null subTopics is stored as an empty string rather than
                // null.
                TopicEntity(
                    uuid = topic.uuid,
                    title = topic.title,
                    background = topic.background?.let { ImageMapper.domainToJson(it) } ?: "",
                    subTopics = topic.subTopics?.let { toEntityString(it) } ?: "",
                    isSubtopic = topic.isSubtopic,
                )
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $topic", e)
                }
                null
            }
            if (entity != null) {
                topicsEntities.add(entity)
            }
        }

        // Gson encodes the collected entities; if none survive, the result is [].
        return gsonMapper.toJson(topicsEntities)!!
    }

    /**
     * A null list encodes as [] at every level, so a model with no subtopics gets "[]" in
     * subTopics, whereas toEntityString writes an empty string for null subtopics.
     */
    fun modelsToEntityString(models: List<TopicModel>?): String {
        val gsonMapper = Mapper.gsonMapper
        val entities: List<TopicEntity>
        if (models != null) {
            val mapped = ArrayList<TopicEntity>()
            for (model in models) {
                val entity: TopicEntity? = try {
                    TopicEntity(
                        uuid = model.uuid,
                        title = model.title,
                        background = ImageMapper.modelToJson(model.background),
                        subTopics = modelsToEntityString(model.subtopics),
                        isSubtopic = model.isSubtopic,
                    )
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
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
