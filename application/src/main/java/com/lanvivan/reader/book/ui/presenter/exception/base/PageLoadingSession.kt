/*
 * Identifies one page-loading attempt by a random UUID string, created only through create. Each
 * session also holds its own private mutable property map.
 */
package com.lanvivan.reader.book.ui.presenter.exception.base

import java.util.HashMap
import java.util.UUID

internal class PageLoadingSession private constructor(private val sessionId: String) {

    companion object {

        fun create(): PageLoadingSession = PageLoadingSession(UUID.randomUUID().toString())
    }

    private val properties = HashMap<String, Any>()
}
