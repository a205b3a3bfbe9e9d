/*
 * Keeps impressions in step between a local impression store and a remote impression API, and
 * stores the audiobook, book or comicbook each impression points to. Incoming remote models become
 * impression entities, and their embedded resources go into the matching typed local store only
 * when absent. Outgoing pending entities are sorted by changesCount and isRemoved into a local
 * delete, a remote delete, a remote create or a remote update. Each remote call is subscribed with
 * callbacks that write the server's answer back locally and log failures.
 */
package com.lanvivan.data.sync

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.ImpressionResourceEntity
import com.lanvivan.data.local.entity.table.AudiobookEntity
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.data.local.entity.table.ImpressionEntity
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.local.store.ImpressionStoreLocal
import com.lanvivan.data.mapper.ImpressionResourceMapper
import com.lanvivan.data.mapper.toImpressionDto
import com.lanvivan.data.mapper.toImpressionEntity
import com.lanvivan.data.remote.model.ImpressionModel
import com.lanvivan.data.remote.results.ImpressionsResult
import com.lanvivan.data.remote.store.ImpressionStoreRemote
import com.lanvivan.data.remote.store.Params
import kotlin.reflect.KClass

/**
 * Tag shared by sendDirtyObjects and the companion helpers; logFiltered and the resource-mapping
 * catch use their own tags.
 */
private const val TAG = "ImpressionSynchronizer"

// Builds the message only when the priority passes the logger's threshold.
private inline fun log(
    priority: Logger.Priority,
    tag: String,
    throwable: Throwable? = null,
    message: () -> String
) {
    // Because the function is inline, the message lambda is not allocated as an object, so calls
    // that interpolate whole entities cost little when filtered out.
    if (priority >= Logger.minPriority) {
        Logger.log(priority, tag, message(), throwable)
    }
}

// Warns when a mapping dropped some of the source elements.
private fun logFiltered(originalSize: Int, filteredSize: Int, type: KClass<*>) {
    // Only the counts are compared: 10 models mapping to 8 entities logs "filtered 2 elements",
    // and equal sizes log nothing.
    if (originalSize != filteredSize) {
        log(Logger.Priority.WARNING, "logFiltered()") {
            "filtered ${originalSize - filteredSize} elements of type $type"
        }
    }
}

/**
 * Params pairs the collection name "impressions" with ImpressionsResult and an extractor that
 * yields an empty list when the result's impressions are null.
 */
class ImpressionSynchronizer(
    private val localStore: ImpressionStoreLocal,
    private val remoteStore: ImpressionStoreRemote,
    private val audiobookLocalStore: AudiobookStoreLocal,
    private val bookLocalStore: BookStoreLocal,
    private val comicbookLocalStore: ComicbookStoreLocal
) : Synchronizer<ImpressionsResult, ImpressionModel, ImpressionEntity>(
    Params(
        "impressions",
        ImpressionsResult::class.java,
        { it.impressions ?: emptyList() }
    )
) {
    override fun cleanRemoved() {
        localStore.cleanRemovedBlocking()
    }

    override fun getPendingEntities(uuids: List<String>) = localStore.getPendingEntitiesBlocking(uuids)

    override fun getMaxChangesCount() = localStore.getMaxChangesCountBlocking()

    // Only uuids reach the local store; an empty models list passes an empty list.
    override fun deleteByUuids(models: List<ImpressionModel>) {
        localStore.deleteByUuidBlocking(models.mapTo(mutableListOf()) { it.uuid })
    }

    // Impressions are saved before any resource, and models whose toImpressionEntity returns null
    // are dropped from this save.
    override fun saveModels(models: List<ImpressionModel>) {
        val entities = models.mapNotNull { it.toImpressionEntity() }
        logFiltered(models.size, entities.size, ImpressionEntity::class)
        localStore.saveBlocking(entities)
        // Each model's resource is mapped on its own, so one throwing mapping is logged and
        // skipped without aborting the batch; both thrown and null results count as filtered in
        // the warning below.
        val mappedResources = models.mapNotNull { model ->
            try {
                ImpressionResourceMapper.instance.toEntity(
                    model.resource,
                    model.resourceType
                )
            } catch (throwable: Throwable) {
                log(Logger.Priority.ERROR, "mapNotNullSafely()", throwable) {
                    "unable to transform object: $model"
                }
                null
            }
        }
        logFiltered(models.size, mappedResources.size, ImpressionResourceEntity::class)
        // Several impressions can carry the same resource; distinctBy keeps the first per uuid, so
        // three impressions of one book save that book once.
        val impressionResources = mappedResources.distinctBy { it.uuid }
        impressionResources.forEach { resourceEntity ->
            saveResourceToStore(resourceEntity, audiobookLocalStore, bookLocalStore, comicbookLocalStore)
        }
    }

    // Branch order matters: the two isRemoved checks come before the changesCount == 0 check, so a
    // removed entity with zero changes is deleted locally instead of being created remotely.
    override fun sendDirtyObjects() {
        localStore.getPendingEntitiesBlocking().forEach {
            when {
                // isRemoved == true treats null the same as false. No remote call is made here.
                it.changesCount == 0L && it.isRemoved == true -> {
                    log(Logger.Priority.DEBUG, TAG) { "delete unsynced impression that already isRemoved: $it" }
                    localStore.delete(it)
                }

                it.changesCount != 0L && it.isRemoved == true -> {
                    log(Logger.Priority.DEBUG, TAG) { "delete impression: $it" }
                    // On success the entity is saved again with localStatus "updated"; on failure
                    // it is only logged and left as it was.
                    remoteStore.deleteImpression(it.uuid)
                        .subscribe(
                            { localStore.saveBlocking(it.copy(localStatus = "updated")) },
                            { throwable ->
                                log(Logger.Priority.ERROR, TAG) { "delete impression: throwable = $throwable" }
                            }
                        )
                }

                // A zero changesCount with isRemoved not true leads to a remote create.
                it.changesCount == 0L -> {
                    log(Logger.Priority.DEBUG, TAG) { "add new impression: $it" }
                    createImpression(
                        it,
                        remoteStore,
                        localStore,
                        audiobookLocalStore,
                        bookLocalStore,
                        comicbookLocalStore
                    )
                }

                else -> {
                    log(Logger.Priority.DEBUG, TAG) { "update impression: $it" }
                    // On success the server's model replaces the local entity and its resource is
                    // stored; if the model maps to null, only the resource is saved.
                    remoteStore.updateImpression(it.uuid, it.toImpressionDto())
                        .subscribe(
                            {
                                val entity = it.toImpressionEntity()
                                if (entity == null) {
                                    log(Logger.Priority.WARNING, TAG) { "impression entity == null! model: $it" }
                                } else {
                                    localStore.saveBlocking(entity)
                                }
                                saveModelResource(
                                    it,
                                    audiobookLocalStore,
                                    bookLocalStore,
                                    comicbookLocalStore
                                )
                            },
                            { throwable ->
                                log(Logger.Priority.ERROR, TAG) { "update impression: throwable = $throwable" }
                            }
                        )
                }
            }
        }
    }

    companion object {
        /**
         * The resourceType string picks the create endpoint; any other value throws
         * IllegalArgumentException at call time, before subscribe, so it reaches the caller rather
         * than the error callback.
         */
        private fun createRemoteImpression(
            impression: ImpressionEntity,
            remoteStore: ImpressionStoreRemote
        ) = when (impression.resourceType) {
            "audiobook" -> remoteStore.createAudiobookImpression(
                impression.resourceUuid,
                impression.toImpressionDto()
            )

            "book" -> remoteStore.createBookImpression(
                impression.resourceUuid,
                impression.toImpressionDto()
            )

            "comicbook" -> remoteStore.createComicbookImpression(
                impression.resourceUuid,
                impression.toImpressionDto()
            )

            else -> throw IllegalArgumentException("cannot create impression for ${impression.resourceType}")
        }

        private fun createImpression(
            impression: ImpressionEntity,
            remoteStore: ImpressionStoreRemote,
            localStore: ImpressionStoreLocal,
            audiobookLocalStore: AudiobookStoreLocal,
            bookLocalStore: BookStoreLocal,
            comicbookLocalStore: ComicbookStoreLocal
        ) {
            // doOnSuccess deletes the local entity before the success consumer runs, so the saved
            // row afterwards is whatever the response maps to; a null mapping leaves no row and
            // only a warning.
            createRemoteImpression(impression, remoteStore)
                .doOnSuccess { localStore.delete(impression) }
                .subscribe({
                    val entity = it.toImpressionEntity()
                    if (entity == null) {
                        log(Logger.Priority.WARNING, TAG) { "impression entity == null! model: $it" }
                    } else {
                        localStore.saveBlocking(entity)
                    }

                    saveModelResource(it, audiobookLocalStore, bookLocalStore, comicbookLocalStore)
                }, { throwable ->
                    log(Logger.Priority.ERROR, TAG) { "add new impression: throwable = $throwable" }
                })
        }

        private fun saveModelResource(
            impression: ImpressionModel,
            audiobookLocalStore: AudiobookStoreLocal,
            bookLocalStore: BookStoreLocal,
            comicbookLocalStore: ComicbookStoreLocal
        ) {
            // Unlike saveModels, this mapping has no try/catch; a null result is simply skipped.
            ImpressionResourceMapper.instance
                .toEntity(impression.resource, impression.resourceType)
                ?.also { resource ->
                    saveResourceToStore(
                        resource,
                        audiobookLocalStore,
                        bookLocalStore,
                        comicbookLocalStore
                    )
                }
        }

        private fun saveResourceToStore(
            resource: ImpressionResourceEntity,
            audiobookLocalStore: AudiobookStoreLocal,
            bookLocalStore: BookStoreLocal,
            comicbookLocalStore: ComicbookStoreLocal
        ) {
            // saveBlockingIfExistsNot leaves an already stored resource untouched, and resource
            // types other than these three are ignored.
            when (resource) {
                is AudiobookEntity -> {
                    audiobookLocalStore.saveBlockingIfExistsNot(resource)
                }

                is BookEntity -> bookLocalStore.saveBlockingIfExistsNot(resource)

                is ComicbookEntity -> comicbookLocalStore.saveBlockingIfExistsNot(resource)
            }
        }
    }
}
