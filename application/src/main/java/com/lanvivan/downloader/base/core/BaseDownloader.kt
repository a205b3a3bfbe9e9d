/*
 * Coordinates downloads over a task queue and persistent storage. start keeps only the tasks the
 * task downloader accepts, saves them (updating stored ones, adding new ones) and then submits
 * those not already active to the launch queue. Each queued task downloads on the queue's thread,
 * retries while the exception resolver handles its errors, and is removed from storage only after
 * it succeeds. Queue events are passed to the state manager, and when the queue goes idle
 * stopService hands the leftover stored tasks to the schedule manager and calls onServiceStopped.
 * The public operations subscribe on one single-thread scheduler, so their storage work runs one
 * at a time in subscription order.
 */
package com.lanvivan.downloader.base.core

import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.launcher.ScheduleManager
import com.lanvivan.downloader.base.resolver.IExceptionResolver
import com.lanvivan.downloader.base.state.IDownloadingStateManager
import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.task.ILaunchTaskQueue
import com.lanvivan.downloader.base.task.TaskStateListener
import com.lanvivan.downloader.base.task.model.SessionDownloading
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.logger.debug
import com.lanvivan.downloader.base.utils.logger.logErrorWithThrowable
import com.lanvivan.downloader.base.utils.logger.verbose
import com.lanvivan.downloader.base.utils.logger.warning
import java.util.UUID
import java.util.concurrent.Executors
import rx.Completable
import rx.Scheduler
import rx.Single
import rx.schedulers.Schedulers

/**
 * Subclasses supply onServiceStopped; the constructor registers the queue listener, so no other
 * setup call is needed.
 */
abstract class BaseDownloader<T>(
    baseName: String,
    private val taskDownloader: ITaskDownloader<T>,
    private val exceptionResolver: IExceptionResolver<T>,
    private val scheduleManager: ScheduleManager<T>,
    private val downloadingStateManager: IDownloadingStateManager<T>,
    private val launchTaskQueue: ILaunchTaskQueue<T>,
    private val dataStorage: IDataStorage<T>
) : IDownloader<T> {

    private val logTag = "$baseName-BaseDownloader"
    /**
     * Backed by one thread: cancelAll, start, cancel and getSuspended do their subscribed work
     * sequentially on it.
     */
    private val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    /**
     * Logs each queue event and forwards it to the downloading state manager; idle is the one
     * event that triggers work here.
     */
    private val taskStateListener: TaskStateListener<T> = object : TaskStateListener<T> {

        override fun onTasksAdded(listTask: List<Task<T>>) {
            debug(logTag) {
                "onAdded():\n" +
                        "taskCount = ${listTask.size},\n" +
                        "listTask = $listTask,\n" +
                        "thread: ${Thread.currentThread()}"
            }
            downloadingStateManager.notifyAdded(listTask)
        }

        override fun onTasksCancelled(listTask: List<Task<T>>) {
            debug(logTag) {
                "onCancelled():\n" +
                        "taskCount = ${listTask.size},\n" +
                        "listTask = $listTask,\n" +
                        "thread: ${Thread.currentThread()}"
            }
            downloadingStateManager.notifyCancelled(listTask)
        }

        override fun onIdle() {
            debug(logTag) { "onActiveQueueIsEmpty()" }
            // Runs on whatever thread the queue reports idle from, and blocks it until stopService
            // finishes.
            stopService()
        }

        override fun onTaskStarted(task: Task<T>) {
            debug(logTag) { "onStart():\ntask = $task,\nthread: ${Thread.currentThread()}" }
            downloadingStateManager.notifyStartLoading(task)
        }

        override fun onTaskCompleted(task: Task<T>) {
            debug(logTag) { "onCompleted():\ntask = $task,\nthread: ${Thread.currentThread()}" }
            downloadingStateManager.notifyComplete(task)
        }

        override fun onTaskError(task: Task<T>, throwable: Throwable) {
            warning(logTag) { "onError():\nthread = ${Thread.currentThread()}\nthrowable = $throwable\ntask = $task" }
            downloadingStateManager.notifyError(task, throwable)
        }

        override fun onTaskProgress(task: Task<T>, progress: Progress) {
            debug(logTag) { "onProgressChanged():\ntask = $task,\nprogress = $progress,\nthread: ${Thread.currentThread()}" }
            downloadingStateManager.notifyProgressChanged(task, progress)
        }
    }

    /**
     * Guards stopService; nothing in this class sets it back to false, so stopService does its
     * work at most once per instance.
     */
    private var serviceStopped: Boolean = false

    abstract fun onServiceStopped()

    init {
        // Registered before any submit, so events from the first queued task already reach the
        // state manager.
        launchTaskQueue.setActionTaskStateListener(taskStateListener)
    }

    /**
     * Synchronized together with the flag check, so overlapping idle callbacks cannot both notify
     * completion or schedule twice.
     */
    @Synchronized
    private fun stopService() {
        if (serviceStopped) {
            debug(logTag) { "stopService(): service already stopped" }
            return
        }
        serviceStopped = true
        debug(logTag) { "stopService(): queue tasks is empty,\ncompleted tasks count = ${launchTaskQueue.getCompletedTaskCount()}" }
        downloadingStateManager.notifyAllTaskComplete()
        getSuspended()
            .doOnSuccess {
                // Gets the stored tasks that are not active, possibly none, because getSuspended
                // turns storage errors into an empty list.
                scheduleManager.schedule(it, this)
            }
            .toCompletable()
            .doOnError { logErrorWithThrowable(logTag, it) { "stopService()" } }
            .onErrorComplete()
            .doOnCompleted { onServiceStopped() }
            .await()
    }

    /**
     * The queue is cancelled before storage is cleared, and storage is only touched if that call
     * does not throw.
     */
    override fun cancelAll(): Completable {
        return Completable.fromCallable { launchTaskQueue.cancelAll() }
            .andThen(dataStorage.removeAllTasks())
            .doOnSubscribe { verbose(logTag) { "cancelAll()" } }
            .subscribeOn(scheduler)
    }

    override fun restoreSuspended(): Completable {
        // Stored tasks that are not active go back through start, so they are filtered, saved
        // again and resubmitted like new input.
        return getSuspended()
            .doOnSubscribe { onRestoreSubscribe() }
            .doOnSuccess {
                verbose(logTag) { "restoreSuspended(): size = ${it.size}\ntasks = ${it.map { task -> task.uuid }}" }
            }
            .flatMapCompletable { start(it) }
    }

    /**
     * Example: input [A, B, C] with B not downloadable and storage holding [A, D] gives
     * tasksForDownloading [A, C], tasksForUpdate {A} and tasksForAdd {C}. The update runs before
     * the add, and nothing is submitted unless both complete.
     */
    override fun start(listTask: List<Task<T>>): Completable {
        return dataStorage.getAll()
            .flatMapCompletable { tasksFromStorage: List<Task<T>> ->
                val tasksForDownloading: MutableList<Task<T>> = mutableListOf()
                listTask.forEach {
                    val isDownloadable = taskDownloader.isDownloadable(it)
                    if (!isDownloadable) {
                        verbose(logTag) { "start(): task filtered: $it" }
                    }
                    if (isDownloadable) {
                        tasksForDownloading.add(it)
                    }
                }

                // intersect and subtract compare tasks with their equals method and return sets,
                // so duplicate inputs are saved once.
                val tasksForUpdate = tasksForDownloading.intersect(tasksFromStorage)
                val tasksForAdd = tasksForDownloading.subtract(tasksFromStorage)

                debug(logTag) { "start(): tasksFromStorage = $tasksFromStorage, \ntasksForDownloading = $tasksForDownloading, \ntasksForUpdate = $tasksForUpdate, \ntasksForAdd = $tasksForAdd" }

                Completable.concat(
                    if (tasksForUpdate.isEmpty()) Completable.complete() else dataStorage.updateTask(tasksForUpdate.toList())
                            .toCompletable(),
                    if (tasksForAdd.isEmpty()) Completable.complete() else dataStorage.addTask(tasksForAdd.toList())
                            .toCompletable()
                )
                    .doOnCompleted { submitNotStarted(tasksForDownloading) }
            }
            .subscribeOn(scheduler)
    }

    private fun submitNotStarted(tasksForDownloading: MutableList<Task<T>>) {
        // Skips tasks the queue already runs, which avoids a second concurrent download of the
        // same task.
        val listTask = tasksForDownloading.filter { !launchTaskQueue.getActiveTasks().contains(it) }
        if (listTask.isEmpty()) {
            verbose(logTag) { "start(): nothing to download" }
        }
        // An empty list is still passed to the queue.
        submit(listTask)
    }

    override fun cancel(listTaskUuid: List<String>): Completable {
        // Runs inside the subscription, so the queue is cancelled only when the caller subscribes;
        // storage removal follows and is skipped if that call throws.
        return Completable.fromAction {
            launchTaskQueue.cancelTasks(listTaskUuid)
        }
            .andThen(dataStorage.removeTask(listTaskUuid))
            .doOnSubscribe { verbose(logTag) { "stop(): thread = ${Thread.currentThread()},\ntaskCount = ${listTaskUuid.size}" } }
            .subscribeOn(scheduler)
    }

    private fun submit(listTask: List<Task<T>>) {
        // The lambda is the per-task action the queue runs; it blocks until the download ends.
        launchTaskQueue.submit(listTask,
            { currentTask: Task<T> ->
                val session = SessionDownloading(uuid = UUID.randomUUID().toString(), task = currentTask)
                startTaskLoading(session) { progress: Progress ->
                    launchTaskQueue.getHandlerWrapper().sendProgress(currentTask, progress)
                }
                debug(logTag) {
                    "taskDownloadAction: completed successfully:\n" +
                            "sessionUuid = ${session.uuid},\n" +
                            "task = $currentTask,\n" +
                            "thread = ${Thread.currentThread()}"
                }
                // Reached only when the download returned normally, so failed tasks stay stored
                // and getSuspended finds them again.
                dataStorage.removeTaskByUuid(currentTask.uuid).await()
            })
    }

    private fun getSuspended(): Single<List<Task<T>>> {
        return dataStorage.getAll()
            .map { listTask ->
                val activeTasks = launchTaskQueue.getActiveTasks()
                // minus uses task equality, so stored tasks equal to an active one are left out.
                listTask.minus(activeTasks)
            }
            .onErrorReturn {
                logErrorWithThrowable(logTag, it) { "getSuspended()" }
                listOf()
            }
            .subscribeOn(scheduler)
    }

    private fun onRestoreSubscribe() {
        verbose(logTag) { "restoreSuspended(): start suspended" }
    }

    /**
     * Each resolved DownloaderException starts another attempt with the same session; other
     * exceptions propagate at once.
     */
    private fun startTaskLoading(session: SessionDownloading<T>, onProgressChangedAction: (progress: Progress) -> Unit) {
        try {
            taskDownloader.download(session.task, onProgressChangedAction)
        } catch (e: DownloaderException) {
            // Retry the download once the resolver has handled the error; otherwise the exception is rethrown.
            tryToResolveErrorOrReThrow(session, e)
            startTaskLoading(session, onProgressChangedAction)
        }
    }

    /**
     * Returns normally only when the resolver reports success, which lets the caller retry;
     * otherwise the original exception is rethrown unchanged.
     */
    private fun tryToResolveErrorOrReThrow(session: SessionDownloading<T>, exception: DownloaderException) {
        warning(logTag) { "startTaskLoading(): try to resolve\nexception = $exception,\nsession = $session" }
        if (!exceptionResolver.resolve(session, exception)) {
            warning(logTag) { "startTaskLoading(): unable to resolve, task will be stopped\nsession = $session" }
            throw exception
        }
        debug(logTag) { "startTaskLoading(): resolved successfully\nsession = $session" }
    }

}
