/*
 * Callback contract for a session starting, returning deferred work.
 */
package com.lanvivan.account.observer

import com.lanvivan.account.session.SessionInfo
import rx.Completable

interface SessionOpeningListener {
    fun onSessionOpened(sessionInfo: SessionInfo): Completable
}
