package com.lanvivan.domain.repository

import rx.Completable
import rx.Single

/**
 * Keeps the download tasks of one kind of content.
 */
interface DownloaderRepository<T> {

    fun addTask(listTask: List<T>): Single<List<T>>

    fun removeTask(listTaskUuid: List<String>): Completable

    fun removeAllTasks(): Completable

    fun getAllTasks(): Single<List<T>>

    fun updateTask(listTask: List<T>): Single<List<T>>
}
