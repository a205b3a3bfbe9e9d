/*
 * Persists tasks of payload type T through RxJava. Adding and updating emit a task list as a
 * Single. Removal by uuid list, by single uuid or of everything completes without a value.
 */
package com.lanvivan.downloader.base.storage

import com.lanvivan.downloader.base.task.model.Task
import rx.Completable
import rx.Single

interface IDataStorage<T> {

    fun addTask(listTask: List<Task<T>>): Single<List<Task<T>>>

    fun removeTask(listTaskUuid: List<String>): Completable

    fun removeTaskByUuid(taskUuid: String): Completable

    fun removeAllTasks(): Completable

    fun updateTask(listTask: List<Task<T>>): Single<List<Task<T>>>

    fun getAll(): Single<List<Task<T>>>

}
