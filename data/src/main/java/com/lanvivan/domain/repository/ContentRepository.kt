/*
 * Fetches string content by url, optionally locally, and saves or removes it.
 */
package com.lanvivan.domain.repository

import rx.Single

interface ContentRepository : Repository {
    fun getContent(url: String, local: Boolean = false): Single<String>
    fun saveContent(name: String, content: String)
    fun removeContent()
}
