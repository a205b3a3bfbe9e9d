package com.lanvivan.downloader.base.core

import rx.Completable

/**
 * Callers learn of success or failure only from the returned Completable, never from a return
 * value.
 */
interface IDownloader<T> {
    fun add(listTask: List<T>): Completable

    fun cancel(listTaskUuid: List<T>): Completable

    fun start(): Completable

    fun stop(): Completable
}
