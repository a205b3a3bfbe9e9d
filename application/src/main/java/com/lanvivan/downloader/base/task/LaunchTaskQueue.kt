/*
 * Runs tasks on a thread pool and tracks each scheduled task against its Future in a map guarded
 * by this instance's monitor. submit passes the batch to the handler wrapper, then schedules each
 * task. The worker removes its entry on success, on failure or on interruption, and reports the
 * outcome through the wrapper. Cancellation removes entries before cancelling their futures, so an
 * interrupted worker finds no entry and sends no second list update. After a cancellation, each
 * worker run and an empty submit, sendFinish goes out if the map is empty.
 */
package com.lanvivan.downloader.base.task

import com.lanvivan.downloader.base.exception.TaskAlreadyInQueue
import com.lanvivan.downloader.base.handler.IHandlerWrapper
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.ProxyDelegate
import com.lanvivan.downloader.base.utils.logger.debug
import com.lanvivan.downloader.base.utils.logger.info
import com.lanvivan.downloader.base.utils.logger.logErrorWithThrowable
import com.lanvivan.downloader.base.utils.logger.verbose
import java.io.InterruptedIOException
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

class LaunchTaskQueue<T>(
    baseName: String,
    private val downloadActionHandler: IHandlerWrapper<T>,
    private val threadPoolExecutor: ThreadPoolExecutor,
    private val countDownLatch: CountDownLatch? = null
) : ILaunchTaskQueue<T> {

    /**
     * Log tag used by every log call in this class.
     */
    private val queueName = baseName + "-LaunchTaskQueue"

    /**
     * Tasks scheduled or running. Duplicates are decided by Task equality, and every read and
     * write happens while holding this instance's monitor.
     */
    private val activeTaskToFuture = HashMap<Task<T>, Future<*>>()

    // Reads and writes go straight to the handler wrapper's listener property
    @set:JvmName("setProxiedActionTaskStateListener")
    private var actionTaskStateListener: TaskStateListener<T>?
            by ProxyDelegate { getHandlerWrapper()::listener }

    // region cancel tasks

    private fun cancelList(listTask: List<Task<T>>): List<Task<T>> {
        // Removing before cancel(true) lets executeTask's interruption branch see wasRemoved
        // false. A future that has not started yet never runs at all.
        listTask.forEach {
            activeTaskToFuture.remove(it)?.also { f -> f.cancel(true) }
        }

        // Sent even for an empty list, for example when cancelTasks matches no uuid.
        getHandlerWrapper().sendTaskListUpdate(listTask)

        if (isQueueEmpty()) {
            getHandlerWrapper().sendFinish()

        }

        verbose(queueName) {
            "cancelList(): cancelling finished:\n" +
                    "listTaskCount = ${listTask.size},\n" +
                    "activeTaskCount = ${activeTaskToFuture.size},\n" +
                    "listTask = ${listTask.map { task -> task.uuid }}"
        }

        return listTask
    }

    @Synchronized
    override fun cancelAll(): List<Task<T>> {
        // A copy of the keys, because cancelList removes from the map and doing that while
        // iterating its entries would throw ConcurrentModificationException.
        val listTask = ArrayList<Task<T>>(activeTaskToFuture.size)

        activeTaskToFuture.entries.forEach {
            listTask.add(it.key)
        }

        return cancelList(listTask)
    }

    @Synchronized
    override fun cancelTasks(listTaskUuid: List<String>): List<Task<T>> {
        val listTask = ArrayList<Task<T>>()

        // Uuids with no active task are ignored, and repeated uuids still add each task once.
        activeTaskToFuture.entries.forEach {
            val task = it.key
            if (listTaskUuid.contains(task.uuid)) {
                listTask.add(task)
            }
        }

        return cancelList(listTask)
    }

    // endregion

    override fun setActionTaskStateListener(listener: TaskStateListener<T>) {
        actionTaskStateListener = listener
    }

    override fun getHandlerWrapper(): IHandlerWrapper<T> {
        return downloadActionHandler
    }

    @Synchronized
    override fun submit(listTask: List<Task<T>>, runTask: (task: Task<T>) -> Unit) {
        if (listTask.isNotEmpty()) {

            // The wrapper receives the whole batch before scheduling, including tasks that
            // submitTask later rejects as duplicates.
            getHandlerWrapper().sendTaskList(listTask)

            listTask.forEach {
                submitTask(it, runTask)
            }

            verbose(queueName) {
                "submit(): adding tasks finished:\n" +
                        "task count = ${listTask.size}\n" +
                        "task uuids = ${listTask.map { task -> task.uuid }}"
            }
        } else if (isQueueEmpty()) {
            // An empty submit sends finish only when nothing is running. With active tasks it does
            // nothing.
            getHandlerWrapper().sendFinish()
        }
    }

    override fun getCompletedTaskCount(): Int {

        // The executor's count is a Long and covers every pool job, and toInt wraps past
        // Int.MAX_VALUE.
        return threadPoolExecutor.completedTaskCount.toInt()
    }

    @Synchronized
    override fun getActiveTasks(): List<Task<T>> {

        // A copy, so callers can iterate while workers remove entries.
        return activeTaskToFuture.keys.toList()
    }

    private fun submitTask(
        task: Task<T>,
        runTask: (task: Task<T>) -> Unit
    ) {

        // A duplicate is logged with TaskAlreadyInQueue and skipped, and nothing is thrown to the
        // caller.
        if (activeTaskToFuture.containsKey(task)) {
            logErrorWithThrowable(queueName, TaskAlreadyInQueue()) {
                "submit(): Task<T> already in active queue!\n" +
                        "task = $task\n" +
                        "activeTaskToFuture = ${activeTaskToFuture.keys}"
            }

            return
        }

        val future = threadPoolExecutor.submit {
            executeTask(task, runTask)
        }

        // submit holds the lock while it stores the future, so a fast worker's synchronized remove
        // waits until the entry exists.
        activeTaskToFuture[task] = future
    }

    private fun executeTask(
        task: Task<T>,
        runTask: (task: Task<T>) -> Unit
    ) {
        try {
            verbose(queueName) { "submit(): task started:\ntask = $task" }

            getHandlerWrapper().sendTask(task)

            runTask(task)

            debug(queueName) {
                "submit(): task completed:\n" +
                        "task = $task"
            }

            // Reached only when runTask returns normally.
            getHandlerWrapper().sendTaskStarted(task)

            synchronized(this) {
                activeTaskToFuture.remove(task)
            }

        } catch (t: Throwable) {
            // Any other Throwable, Errors included, is reported as a task error.
            if (!isInterruption(t)) {

                synchronized(this) {
                    activeTaskToFuture.remove(task)
                }

                getHandlerWrapper().sendError(task, t)

            } else {

                val wasRemoved: Boolean

                synchronized(this) {
                    // Example: cancelTasks(["a"]) removes "a" and sends its update, and then
                    // runTask throws InterruptedIOException. remove returns null here, so no
                    // second update is sent.
                    wasRemoved = (activeTaskToFuture.remove(task) != null)
                }

                if (wasRemoved) {
                    getHandlerWrapper().sendTaskListUpdate(listOf(task))
                }

                info(queueName) {
                    "submit(): Task<T> was cancelled\n" +
                            "task = $task"
                }
            }

        } finally {
            // Runs on every outcome, so finishing the last task triggers sendFinish.
            if (isQueueEmpty()) {
                getHandlerWrapper().sendFinish()
            }

            // Counts down once per executed task. A future cancelled before it starts never counts
            // down.
            countDownLatch?.countDown()
        }
    }

    @Synchronized
    fun isQueueEmpty(): Boolean {
        return activeTaskToFuture.isEmpty()
    }

    private fun isInterruption(e: Throwable): Boolean {
        // Only these two types count as cancellation. Other exceptions caused by an interrupt take
        // the error path.
        return e is InterruptedIOException || e is InterruptedException
    }

    override fun toString(): String {
        synchronized(this) {
            return "" +
                    "activeCount = ${threadPoolExecutor.activeCount}\n" +
                    "completedTaskCount = ${threadPoolExecutor.completedTaskCount}\n" +
                    "corePoolSize = ${threadPoolExecutor.corePoolSize}\n" +
                    "poolSize = ${threadPoolExecutor.poolSize}\n" +
                    "taskCount = ${threadPoolExecutor.taskCount}\n" +
                    "queue = ${threadPoolExecutor.queue}\n" +
                    "activeTaskToFuture=$activeTaskToFuture\n"
        }
    }
}
