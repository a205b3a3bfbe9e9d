/*
 * Runs the download task DAO against a database from DownloaderDatabase.create. Tasks are
 * inserted, read back by data type, then removed by uuid and by type.
 */
package com.lanvivan.data.downloader

import com.lanvivan.data.downloader.entity.TaskEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloaderDatabaseTest {

    @Test
    fun downloadTasksAreKeptByKindAndRemovedByUuidOrKind() = runBlocking {
        val database = DownloaderDatabase.create(RuntimeEnvironment.getApplication())
        val dao = database.taskDao()
        // The last TaskEntity field takes true, false or null, and each value must read back as it
        // was stored.
        dao.insertAllSuspend(listOf(
            TaskEntity("t1", "b1", "book", true),
            TaskEntity("t2", "b2", "book", null),
            TaskEntity("t3", "a1", "audiobook", false)
        ))
        // A task saved again under its uuid replaces the stored one.
        dao.insertSuspend(TaskEntity("t1", "b1", "book", false))
        // The results are sorted by uuid because the query's own order is not what this checks.
        assertEquals(
            listOf(TaskEntity("t1", "b1", "book", false), TaskEntity("t2", "b2", "book", null)),
            dao.getByDataType("book").sortedBy { it.uuid }
        )

        dao.deleteByUuids(listOf("t2"))
        assertEquals(listOf("t1"), dao.getByDataType("book").map { it.uuid })

        // Removing by type clears only the "book" tasks, and the "audiobook" task t3 stays.
        dao.deleteByType("book")
        assertEquals(emptyList<TaskEntity>(), dao.getByDataType("book"))
        assertEquals(listOf("t3"), dao.getByDataType("audiobook").map { it.uuid })
        database.close()
    }
}
