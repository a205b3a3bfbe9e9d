/*
 * Runs a synchronization and reports only completion or error through an RxJava 1 Completable.
 */
package com.lanvivan.domain.repository

import rx.Completable

interface SyncRepository {

    fun synchronize(): Completable
}
