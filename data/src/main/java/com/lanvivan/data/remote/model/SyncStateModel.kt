/*
 * Immutable value holding three Long fields of sync state; equality and copy() come from the data
 * class.
 */
package com.lanvivan.data.remote.model

data class SyncStateModel(
        val changesCount: Long,
        val fullSyncBefore: Long,
        val currentTime: Long
)
