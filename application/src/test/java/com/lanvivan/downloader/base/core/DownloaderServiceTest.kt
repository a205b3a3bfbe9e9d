/*
 * Runs a real DownloaderService under Robolectric with every collaborator replaced by an in-memory
 * fake, binds it, and drives it only through the bound controller. Each case adds or removes book
 * ids, then waits on latches until the state observer reports all complete. It then checks the
 * observer's events in order and what remains in the fake storage. Task ids equal the book
 * strings, so a case can seed the storage before adding, and the download step runs a replaceable
 * action that lets a case make it succeed, throw or block.
 */
package com.lanvivan.downloader.base.core

import android.content.Intent
import android.os.Looper
import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.notification.NotificationParams
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Data
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.task.uuid.TaskUuidGenerator
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.Completable
import rx.Single
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The downloader service as a client binds it: tasks handed to its controller are stored, run one
 * at a time through the task downloader, and reported to the state observer.
 */
@RunWith(RobolectricTestRunner::class)
class DownloaderServiceTest {

    class TestDownloaderService : DownloaderService<String>("test") {
        /**
         * The test reads these collections while the service's work, awaited through latches,
         * writes them from another thread, so they are synchronized.
         */
        val stored = Collections.synchronizedMap(LinkedHashMap<String, Task<String>>())
        val updated = Collections.synchronizedList(mutableListOf<String>())
        val events = Collections.synchronizedList(mutableListOf<String>())
        var idle = CountDownLatch(1)
        /**
         * Released when a download begins, so a case can act while one is still in progress.
         */
        var started = CountDownLatch(1)
        /**
         * Runs inside each download with the book id; a case sets it to throw or to block.
         */
        var action: (String) -> Unit = {}

        override val notificationParams = NotificationParams("downloads", android.R.drawable.stat_sys_download)

        override fun isForegroundAllowed() = true

        override val uuidGenerator = object : TaskUuidGenerator<String> {
            // The book string is its own task id, which is how a stored entry is matched when the
            // same book is added again.
            override fun generate(value: String) = value
        }

        override val taskDownloader = object : ITaskDownloader<String> {
            override fun download(task: Task<String>, onProgressChanged: (Progress) -> Unit): File {
                started.countDown()
                // Whatever the action throws leaves download uncaught; the failure cases below
                // show how the service reacts to each kind.
                action(task.data.value!!)
                return File(task.data.value!!)
            }

            // Ids starting with "locked" are refused; the second case shows such a task is neither
            // added nor started.
            override fun isDownloadable(task: Task<String>) = !task.data.value!!.startsWith("locked")
        }

        override val outOfSpaceFileChooser = object : IOutOfSpaceFileChooser {
            override fun listCandidates(): List<File> = emptyList()
        }

        override val dataStorage = object : IDataStorage<String> {
            override fun addTask(listTask: List<Task<String>>) =
                Single.fromCallable { listTask.forEach { stored[it.uuid] = it }; listTask }

            override fun removeTask(listTaskUuid: List<String>) =
                Completable.fromAction { listTaskUuid.forEach { stored.remove(it) } }

            override fun removeTaskByUuid(taskUuid: String) = removeTask(listOf(taskUuid))

            override fun removeAllTasks() = Completable.fromAction { stored.clear() }

            override fun updateTask(listTask: List<Task<String>>) =
                Single.fromCallable { listTask.forEach { updated += it.uuid; stored[it.uuid] = it }; listTask }

            override fun getAll(): Single<List<Task<String>>> = Single.fromCallable { stored.values.toList() }
        }

        override val downloadingStateObserver = object : IDownloadingStateObserver<String> {
            override fun onTasksAdded(listTask: List<Task<String>>) { events += "added ${listTask.map { it.data.value }}" }
            override fun onTaskStart(task: Task<String>) { events += "start ${task.data.value}" }
            override fun onTaskComplete(task: Task<String>) { events += "complete ${task.data.value}" }
            override fun onTasksRemoved(listTask: List<Task<String>>) { events += "removed ${listTask.map { it.data.value }}" }
            override fun onError(task: Task<String>, throwable: Throwable) { events += "error ${task.data.value}" }
            override fun onAllComplete() { events += "all complete"; idle.countDown() }
        }

        override val storageAvailabilityHelper = object : IStorageAvailabilityHelper {
            override fun isStorageAvailable() = true
            override fun ignoreStorageError() {}
            override fun isStorageError(throwable: Throwable) = false
        }
    }

    private val service = Robolectric.buildService(TestDownloaderService::class.java).create().get()

    @Suppress("UNCHECKED_CAST")
    private val controller = (service.onBind(Intent()) as DownloaderBinder<*>).controller as DownloaderConnectionController<String>

    private fun awaitIdle() {
        // Fails the test if all complete is not reported within ten seconds, then runs whatever
        // the service posted to the main looper.
        assertTrue(service.idle.await(10, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addedBookIsDownloadedReportedAndTheServiceStops() {
        controller.add(listOf("book-1"), Task.Options(useCellular = true)).await()
        awaitIdle()

        assertEquals(listOf("added [book-1]", "start book-1", "complete book-1", "all complete"), service.events)
        assertTrue(service.stored.isEmpty())
        // The stop is posted to the main thread once the stored tasks have been checked.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, sleeping 10 ms and draining the main looper each round; the
        // assert after the loop fails if the service never stopped itself.
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun lockedBooksAreSkippedAndStoredOnesUpdatedNotAddedTwice() {
        // Seeded before the add, so book-1 is already stored and the add updates it rather than
        // storing it a second time.
        service.stored["book-1"] = Task(Data("book-1", "book-1"), Task.Options(false))
        controller.add(listOf("book-1", "locked-2"), Task.Options(useCellular = true)).await()
        awaitIdle()

        assertEquals(listOf("book-1"), service.updated)
        // The added event lists only book-1, because locked-2 never enters the queue.
        assertEquals(listOf("added [book-1]", "start book-1", "complete book-1", "all complete"), service.events)
    }

    @Test
    fun failedDownloadsReportTheErrorAndKeepOrDropTheStoredTask() {
        // A plain failure leaves the task stored, to be picked up again as suspended.
        service.action = { throw IOException("connection reset") }
        controller.add(listOf("book-1"), Task.Options(useCellular = true)).await()
        awaitIdle()
        assertEquals(listOf("added [book-1]", "start book-1", "error book-1", "all complete"), service.events)
        assertEquals(setOf("book-1"), service.stored.keys)
    }

    @Test
    fun missingEntityIsDroppedFromStorage() {
        service.action = { throw DownloaderException.EntityNotFoundException() }
        controller.add(listOf("book-1"), Task.Options(useCellular = true)).await()
        awaitIdle()
        assertEquals(listOf("added [book-1]", "start book-1", "error book-1", "all complete"), service.events)
        // Unlike the IOException case, EntityNotFoundException removes the stored task, even
        // though the same error event is reported.
        assertTrue(service.stored.isEmpty())
    }

    @Test
    fun removingARunningDownloadCancelsItAndForgetsIt() {
        val release = CountDownLatch(1)
        // The download blocks on a latch that is never released, so it is still running when the
        // remove arrives.
        service.action = { release.await() }
        controller.add(listOf("book-1"), Task.Options(useCellular = true)).await()
        // Waiting for the start makes the remove below hit a running download rather than a queued
        // one.
        assertTrue(service.started.await(10, TimeUnit.SECONDS))

        controller.remove(listOf("book-1")).await()
        awaitIdle()

        // Neither complete nor error is reported for the cancelled task; removed takes their place
        // before all complete.
        assertEquals(listOf("added [book-1]", "start book-1", "removed [book-1]", "all complete"), service.events)
        assertTrue(service.stored.isEmpty())
    }
}
