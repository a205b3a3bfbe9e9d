package com.lanvivan.data.downloader

import com.lanvivan.common.rx.interop.toCompletableV1
import com.lanvivan.common.rx.interop.toSingleV1
import com.lanvivan.data.downloader.dao.TaskDao
import com.lanvivan.data.downloader.entity.TaskEntity
import com.lanvivan.domain.model.downloader.DownloaderData
import com.lanvivan.domain.model.downloader.DownloaderOptions
import com.lanvivan.domain.model.downloader.DownloaderTask
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * The download tasks of every kind in the downloader's database; each kind's rows carry its key
 * as their data type. A saved task replaces the stored one with the same uuid.
 */
class DownloaderTaskStoreLocal(private val taskDao: TaskDao) {

    fun saveRx(entities: List<TaskEntity>): Single<List<Long>> = taskDao.insertAllSingle(entities)

    fun getByType(type: String): rx.Single<List<TaskEntity>> = rxSingle { taskDao.getByDataType(type) }.toSingleV1()

    fun removeByUuids(uuids: List<String>): rx.Completable = rxCompletable { taskDao.deleteByUuids(uuids) }.toCompletableV1()

    fun removeByType(type: String): rx.Completable = rxCompletable { taskDao.deleteByType(type) }.toCompletableV1()
}

/** The stored row of a task, under the key of the repository that keeps it. */
fun DownloaderTask<*>.toTaskEntity(type: String): TaskEntity = TaskEntity(uuid, data.uuid, type, options.useCellular)

/** The task a row describes, holding the item it downloads. */
fun <T> TaskEntity.toDownloaderTask(item: T): DownloaderTask<T> =
    DownloaderTask(uuid, DownloaderData<T>(itemUuid, item), DownloaderOptions(useCellular ?: false))
