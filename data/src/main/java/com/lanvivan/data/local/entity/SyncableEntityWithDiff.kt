/*
 * Extends the sync contract so that writing status writes through to localStatus, and adds diffing
 * and copying between entities of one type.
 */
package com.lanvivan.data.local.entity

import com.lanvivan.common.ClassDiff

interface SyncableEntityWithDiff<T : SyncableEntityWithDiff<T>> : SyncableEntity {
    override var localStatus: String

    override var status: String
        get() = localStatus
        set(value) { localStatus = value }

    fun diffWith(other: T): ClassDiff<*>

    /**
     * T is erased, so a mismatched entity fails only inside the implementing class.
     */
    @Suppress("UNCHECKED_CAST")
    fun diff(other: SyncableEntityWithDiff<*>): ClassDiff<*> = diffWith(other as T)

    fun copy(): SyncableEntityWithDiff<*>
}
