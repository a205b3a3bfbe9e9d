package com.lanvivan.account

import rx.Completable

/**
 * Signs the user out: the session closes and its data is cleared, and the app keeps running so
 * that the caller can open the launch screen.
 */
fun SessionManager.signOut(): Completable = closeSession(fromApplication = true)
