/*
 * Downloader contract over Task lists: start tasks, cancel by UUID string, restore suspended ones
 * or cancel all, each as a Completable.
 */
package com.lanvivan.downloader.base.core

import com.lanvivan.downloader.base.task.model.Task
import rx.Completable

interface IDownloader<T> {
    fun start(listTask: List<Task<T>>): Completable

    fun cancel(listTaskUuid: List<String>): Completable

    fun restoreSuspended(): Completable

    fun cancelAll(): Completable
}
