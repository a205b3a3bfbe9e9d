/*
 * Contract for locally stored entities that track a sync status and a change count.
 */
package com.lanvivan.data.local.entity

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface SyncableEntity {
    val uuid: String

    val localStatus: String

    /**
     * Reads straight from localStatus, and Status has SOURCE retention, so it is gone at runtime.
     */
    @Companion.Status
    val status: String get() = localStatus

    val changesCount: Long?

    companion object {
        @Retention(AnnotationRetention.SOURCE)
        annotation class Status
    }
}
