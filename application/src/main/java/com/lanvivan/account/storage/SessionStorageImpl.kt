/*
 * Backs SessionStorage with the one property SessionPreferences.sessionInfo. Each returned Rx
 * object is lazy, so the property is read or written only on subscription, on the subscribing
 * thread.
 */
package com.lanvivan.account.storage

import com.lanvivan.account.session.SessionInfo
import rx.Completable
import rx.Single

class SessionStorageImpl : SessionStorage {

    override fun save(sessionInfo: SessionInfo): Completable {
        return Completable
            .fromAction { SessionPreferences.sessionInfo = sessionInfo }
    }

    override fun get(): Single<SessionInfo?> {
        return Single
            .fromCallable {
                SessionPreferences.sessionInfo
            }
    }

    override fun remove(): Completable {
        return Completable
            .fromAction {
                SessionPreferences.sessionInfo = null
            }
    }
}
