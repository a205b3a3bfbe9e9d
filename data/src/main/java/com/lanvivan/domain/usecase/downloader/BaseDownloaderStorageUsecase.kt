/*
 * Gives subclasses downloader task-storage operations, each forwarded unchanged to a repository
 * with the same task payload type T. No method here applies the inherited schedulers, so threading
 * depends on the repository streams or the caller.
 */
package com.lanvivan.domain.usecase.downloader

import com.lanvivan.domain.model.downloader.DownloaderTask
import com.lanvivan.domain.repository.DownloaderRepository
import com.lanvivan.domain.usecase.BaseUsecase
import rx.Completable
import rx.Scheduler
import rx.Single

abstract class BaseDownloaderStorageUsecase<T>(
    private val repository: DownloaderRepository<T>,
    observeScheduler: Scheduler,
    subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun addTask(listTask: List<DownloaderTask<T>>): Single<List<DownloaderTask<T>>> {
        return repository.addTask(listTask)
    }

    /**
     * Tasks are removed by their uuid strings, not by passing task objects.
     */
    fun removeTask(listTaskUuid: List<String>): Completable {
        return repository.removeTask(listTaskUuid)
    }

    fun removeAllTasks(): Completable {
        return repository.removeAllTasks()
    }

    fun getAllTasks(): Single<List<DownloaderTask<T>>> {
        return repository.getAllTasks()
    }

    fun updateTask(listTask: List<DownloaderTask<T>>): Single<List<DownloaderTask<T>>> {
        return repository.updateTask(listTask)
    }
}
