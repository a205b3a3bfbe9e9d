/*
 * Contract for controlling a downloader connection: start, add items with Task options, remove
 * items and stop, each as an Rx Completable.
 */
package com.lanvivan.downloader.base.core

import com.lanvivan.downloader.base.task.model.Task
import rx.Completable

interface DownloaderConnectionController<T> {
    fun start(): Completable

    fun add(listData: List<T>, options: Task.Options): Completable

    fun remove(listData: List<T>): Completable

    fun stop(): Completable
}
