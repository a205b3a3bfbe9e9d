/*
 * Callback contract for a session ending, returning deferred clean-up work.
 */
package com.lanvivan.account.observer

import rx.Completable

interface SessionClosingListener {
    fun onSessionClosed(fromApplication: Boolean): Completable
}
