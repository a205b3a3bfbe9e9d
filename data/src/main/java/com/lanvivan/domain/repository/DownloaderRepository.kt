/*
 * Every call works on lists of tasks. Removal goes by task uuid rather than by task object, and
 * addTask and updateTask return a list of tasks through an RxJava 1 Single.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.downloader.DownloaderTask
import rx.Completable
import rx.Single

/**
 * Keeps the download tasks of one kind of content.
 */
interface DownloaderRepository<T> {

    fun addTask(listTask: List<DownloaderTask<T>>): Single<List<DownloaderTask<T>>>

    fun removeTask(listTaskUuid: List<String>): Completable

    fun removeAllTasks(): Completable

    fun getAllTasks(): Single<List<DownloaderTask<T>>>

    fun updateTask(listTask: List<DownloaderTask<T>>): Single<List<DownloaderTask<T>>>
}
