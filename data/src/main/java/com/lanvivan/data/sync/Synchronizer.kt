/*
 * Base class for a type-specific synchronizer. It holds the remote fetch parameters and an
 * optional conflict callback taking a model and an entity, and declares the local-store operations
 * each subclass implements for its own model and entity types.
 */
package com.lanvivan.data.sync

import com.lanvivan.data.remote.model.SyncableModel
import com.lanvivan.data.remote.results.Result
import com.lanvivan.data.remote.store.Params

abstract class Synchronizer<RESULT : Result, MODEL : SyncableModel, ENTITY>(
        val remoteParams: Params<RESULT, List<MODEL>>,
        val resolveConflictAction: ((MODEL, ENTITY) -> Unit)? = null
) {

    abstract fun cleanRemoved()
    abstract fun getMaxChangesCount(): Long
    abstract fun deleteByUuids(models: List<MODEL>)
    abstract fun saveModels(models: List<MODEL>)
    abstract fun getPendingEntities(uuids: List<String>): List<ENTITY>
    abstract fun sendDirtyObjects()
}
