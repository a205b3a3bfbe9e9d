package com.lanvivan.data.local.entity

import com.lanvivan.common.ClassDiff

/**
 * T is bound to the implementing type itself; diff and copy use wildcards.
 */
interface SyncableEntityWithDiff<T : SyncableEntityWithDiff<T>> : SyncableEntity {
    fun diff(other: SyncableEntityWithDiff<*>): ClassDiff

    fun copy(): SyncableEntityWithDiff<*>
}
