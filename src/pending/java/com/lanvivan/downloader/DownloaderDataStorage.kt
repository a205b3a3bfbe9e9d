package com.lanvivan.downloader

import com.lanvivan.domain.model.downloader.DownloaderData
import com.lanvivan.domain.model.downloader.DownloaderOptions
import com.lanvivan.domain.model.downloader.DownloaderTask
import com.lanvivan.domain.usecase.downloader.BaseDownloaderStorageUsecase
import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.task.model.Data
import com.lanvivan.downloader.base.task.model.Task
import rx.Completable
import rx.Single

/**
 * Converts tasks between the downloader's Task model and the domain DownloaderTask used by
 * BaseDownloaderStorageUsecase, in both directions.
 */
class DownloaderDataStorage<T>(
    private val downloaderStorageUsecase: BaseDownloaderStorageUsecase<T>
) : IDataStorage<T> {

    /**
     * call removeTask from [BaseDownloaderStorageUsecase]
     */
    override fun removeTaskByUuid(taskUuid: String): Completable = downloaderStorageUsecase.removeTask(listOf(taskUuid))

    override fun addTask(listTask: List<Task<T>>): Single<List<Task<T>>> = downloaderStorageUsecase.addTask(
        listTask.map {
            // Only the task uuid, the data uuid and value, and the cellular flag are carried into
            // storage.
            DownloaderTask(
                it.uuid,
                DownloaderData(
                    it.data.uuid,
                    it.data.value
                ),
                DownloaderOptions(
                    it.options.useCellular
                )
            )
        }
    )
        .map {
            // Results are rebuilt from what storage returned, not from the input list.
            it.map {
                Task(
                    Data(it.data.uuid, it.data.value),
                    Task.Options(it.options.useCellular)
                )
            }
        }

    /**
     * Uses the same domain-to-Task mapping as addTask.
     */
    override fun getAll(): Single<List<Task<T>>> = downloaderStorageUsecase.getAllTasks()
        .map { it.map { Task(Data(it.data.uuid, it.data.value), Task.Options(it.options.useCellular)) } }

    /**
     * call removeAllTasks from [BaseDownloaderStorageUsecase]
     */
    override fun removeAllTasks(): Completable = downloaderStorageUsecase.removeAllTasks()

    /**
     * call removeTask from [BaseDownloaderStorageUsecase]
     */
    override fun removeTask(listTaskUuid: List<String>): Completable = downloaderStorageUsecase.removeTask(listTaskUuid)

    /**
     * Uses the same field mapping as addTask, in both directions.
     */
    override fun updateTask(listTask: List<Task<T>>): Single<List<Task<T>>> = downloaderStorageUsecase.updateTask(
        listTask.map {
            DownloaderTask(
                it.uuid,
                DownloaderData(
                    it.data.uuid,
                    it.data.value
                ),
                DownloaderOptions(
                    it.options.useCellular
                )
            )
        }
    )
        .map {
            it.map {
                Task(
                    Data(it.data.uuid, it.data.value),
                    Task.Options(it.options.useCellular)
                )
            }
        }
}
