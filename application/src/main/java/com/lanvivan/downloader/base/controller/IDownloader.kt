/*
 * Declares download control operations for items of type T, each returning an RxJava 1
 * Completable.
 */
package com.lanvivan.downloader.base.controller

import rx.Completable

interface IDownloader<T> {

    fun download(data: T, isCellularAllowed: Boolean): Completable

    fun downloadAll(listData: List<T>, isCellularAllowed: Boolean): Completable

    fun cancel(data: T): Completable

    fun cancelAll(): Completable

    fun retryAll(): Completable

    fun enqueueAll(listData: List<T>): Completable
}
