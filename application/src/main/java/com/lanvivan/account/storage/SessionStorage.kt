/*
 * Declares saving, reading and removing the single stored SessionInfo as RxJava Completable and
 * Single results.
 */
package com.lanvivan.account.storage

import com.lanvivan.account.session.SessionInfo
import rx.Completable
import rx.Single

interface SessionStorage {

    fun save(sessionInfo: SessionInfo): Completable

    fun get(): Single<SessionInfo?>

    fun remove(): Completable
}
