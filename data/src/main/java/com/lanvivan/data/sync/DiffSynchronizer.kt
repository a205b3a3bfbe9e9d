/*
 * Extends Synchronizer with a three-way merge for entities that can diff against one another.
 * saveRemoteEntityWithConflicts compares an earlier local entity with both the currently stored
 * row and the server's version, all inside one transaction. If the stored row has not changed
 * since that earlier entity, the server version is saved as is. Otherwise both sides' changes are
 * merged into a copy that is marked pending.
 */
package com.lanvivan.data.sync

import com.lanvivan.common.ClassDiff.Companion.applyDiff
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.LocalStoreTransactionRunner
import com.lanvivan.data.local.entity.SyncableEntityWithDiff
import com.lanvivan.data.local.store.SyncableWithDiffStoreLocal
import com.lanvivan.data.remote.model.SyncableModel
import com.lanvivan.data.remote.results.Result
import com.lanvivan.data.remote.store.Params

abstract class DiffSynchronizer<RESULT : Result, MODEL : SyncableModel, ENTITY : SyncableEntityWithDiff<ENTITY>>(
    private val transactionRunner: LocalStoreTransactionRunner,
    private val localStore: SyncableWithDiffStoreLocal<ENTITY>,
    remoteParams: Params<RESULT, List<MODEL>>,
    resolveConflictAction: ((MODEL, ENTITY) -> Unit)? = null
) : Synchronizer<RESULT, MODEL, ENTITY>(remoteParams, resolveConflictAction) {

    companion object {

        private const val TAG = "DiffSynchronizer"
    }

    /**
     * Saves the remote entity. If the stored local entity has changed since [oldLocalEntity],
     * the remote diff and then the local diff are applied to a copy, which is saved as pending.
     */
    fun saveRemoteEntityWithConflicts(oldLocalEntity: ENTITY, remoteEntity: ENTITY, deleteOldLocal: Boolean = false) {
        transactionRunner.runWithinTransaction {
            // This read comes before the optional delete below, so the current row is still found
            // when deleteOldLocal removes it. A missing row makes localDiff null, which leads to
            // the plain remote save.
            val diffWithLocal = localStore.getByUuidBlocking(oldLocalEntity.uuid)
            if (deleteOldLocal) {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "saveRemoteEntityWithConflicts(): deleteOldLocal", null)
                }
                localStore.delete(oldLocalEntity)
            }
            val localDiff = diffWithLocal?.let { oldLocalEntity.diff(it) }
            val remoteDiff = oldLocalEntity.diff(remoteEntity)

            if (localDiff?.isEmpty() == false) {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        TAG,
                        "save remote entity partially, diff between local: $localDiff, diff with remote: $remoteDiff",
                        null
                    )
                }
                // Remote changes are applied first and local changes last, so a field changed on
                // both sides keeps the local value. Example: old progress 1 and title A, stored
                // progress 3, remote progress 2 and title B gives title B, progress 3 and status
                // "pending".
                val finalEntity = oldLocalEntity.copy() as ENTITY
                finalEntity.applyDiff(remoteDiff)
                finalEntity.applyDiff(localDiff)
                finalEntity.status = "pending"
                localStore.saveBlocking(finalEntity)
            } else {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "save remote entity, diff with remote: $remoteDiff", null)
                }
                localStore.saveBlocking(remoteEntity)
            }
        }
    }
}
