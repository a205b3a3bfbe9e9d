/*
 * Holds the shared add, update and remove logic for the per-media downloader repositories. It is
 * backed by DownloaderTaskStoreLocal and scoped by the subclass's repositoryKey.
 */
package com.lanvivan.data.downloader.repository

import com.lanvivan.common.rx.interop.toV1Single
import com.lanvivan.data.downloader.DownloaderTaskStoreLocal
import com.lanvivan.data.downloader.toTaskEntity
import com.lanvivan.domain.model.downloader.DownloaderTask
import com.lanvivan.domain.repository.DownloaderRepository

import rx.Completable
import rx.Single

abstract class BaseDownloaderRepository<T>(
    protected val taskStoreLocal: DownloaderTaskStoreLocal
) : DownloaderRepository<T> {

    abstract val repositoryKey: String

    /**
     * Tags each entity with repositoryKey, then emits the input list unchanged once the save
     * succeeds.
     */
    override fun addTask(listTask: List<DownloaderTask<T>>): Single<List<DownloaderTask<T>>> {
        return taskStoreLocal.saveRx(listTask.map { it.toTaskEntity(repositoryKey) })
                .toV1Single()
                .map { listTask }
    }

    /**
     * Deletes by task uuid without checking repositoryKey.
     */
    override fun removeTask(listTaskUuid: List<String>): Completable {
        return taskStoreLocal.removeByUuids(listTaskUuid)
    }

    override fun removeAllTasks(): Completable {
        return taskStoreLocal.removeByType(repositoryKey)
    }

    /**
     * Goes through the same save path as addTask.
     */
    override fun updateTask(listTask: List<DownloaderTask<T>>): Single<List<DownloaderTask<T>>> {
        return addTask(listTask)
    }

}
