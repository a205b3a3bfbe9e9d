/*
 * Exposes one synchronize call as a Completable. Unlike most repositories here, it does not extend
 * Repository.
 */
package com.lanvivan.domain.room.repository

import io.reactivex.Completable

interface SyncRepository {
    fun synchronize(): Completable
}
