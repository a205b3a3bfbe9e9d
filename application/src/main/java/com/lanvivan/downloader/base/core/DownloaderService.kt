/*
 * Hosts a download engine for items of type T inside an Android service and exposes it to bound
 * clients. onCreate wires loggers, a state manager with three observers, a single-thread executor,
 * a queue backed by a handler thread, connectivity scheduling and a set of exception resolvers
 * into a BaseDownloader. Each onBind returns a binder around connectionController, whose calls
 * turn items into tasks or uuids and return Completables from the downloader. onStartCommand asks
 * the notification observer to prepare foreground state, then acts on stop-all or bind extras.
 * Subclasses supply the task downloader, storage, extra state observer, out-of-space chooser and
 * storage check.
 */
package com.lanvivan.downloader.base.core

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Process
import com.lanvivan.app.audio2.download.ForegroundServiceStartChecks
import com.lanvivan.downloader.base.handler.AndroidHandlerWrapper
import com.lanvivan.downloader.base.launcher.ConnectivityLaunchScheduler
import com.lanvivan.downloader.base.launcher.ConnectivityScheduleManager
import com.lanvivan.downloader.base.notification.INotificationContentProvider
import com.lanvivan.downloader.base.notification.NotificationParams
import com.lanvivan.downloader.base.notification.SimpleNotificationContentProvider
import com.lanvivan.downloader.base.resolver.ExceptionResolver
import com.lanvivan.downloader.base.resolver.client.EntityNotFoundResolver
import com.lanvivan.downloader.base.resolver.network.NetworkResolver
import com.lanvivan.downloader.base.resolver.permission.StorageUnavailableResolver
import com.lanvivan.downloader.base.resolver.server.InternalServerErrorResolver
import com.lanvivan.downloader.base.resolver.server.SocketTimeoutErrorResolver
import com.lanvivan.downloader.base.resolver.space.BaseOutOfSpaceResolver
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser
import com.lanvivan.downloader.base.resolver.task.TaskAlreadyFinishedResolver
import com.lanvivan.downloader.base.state.DownloadingStateManager
import com.lanvivan.downloader.base.state.IMonitorState
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.state.observers.MonitorStateObserver
import com.lanvivan.downloader.base.state.observers.NotificationStateObserver
import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.task.LaunchTaskQueue
import com.lanvivan.downloader.base.task.model.Data
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.task.uuid.HashcodeTaskUuidGenerator
import com.lanvivan.downloader.base.task.uuid.TaskUuidGenerator
import com.lanvivan.downloader.base.utils.ExecutorsFactory
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import com.lanvivan.downloader.base.utils.describeExtras
import com.lanvivan.downloader.base.utils.getConnectivityManager
import com.lanvivan.downloader.base.utils.handleBindAction
import com.lanvivan.downloader.base.utils.connectivity.ConnectivityManager
import com.lanvivan.downloader.base.utils.connectivity.DownloaderConnectivityManager
import com.lanvivan.downloader.base.utils.logger.DownloaderLogCatLogger
import com.lanvivan.downloader.base.utils.logger.DownloaderLoggerManager
import com.lanvivan.downloader.base.utils.logger.DownloaderLogger
import com.lanvivan.downloader.base.utils.logger.debug
import com.lanvivan.downloader.base.utils.logger.logErrorWithThrowable
import rx.Completable
import java.util.concurrent.LinkedBlockingQueue

/**
 * baseName builds the log tag and is passed as the name to the state manager, the launch queue,
 * the schedulers and most resolvers.
 */
abstract class DownloaderService<T>(
    private val baseName: String
) : Service() {

    /**
     * Assigned only in initDownloader from onCreate; connectionController and handleIntentActions
     * read it, so using them before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var downloader: IDownloader<T>
    private lateinit var notificationManager: NotificationManager
    private val logTag = "$baseName-DownloaderService"

    /**
     * The same instance is registered as a state observer and handed to BaseOutOfSpaceResolver, so
     * the resolver sees the state that the manager publishes.
     */
    private val monitorState: IMonitorState<T> = MonitorStateObserver()

    /**
     * Lazy because it needs applicationContext and the subclass's notificationParams, neither of
     * which is ready while this base constructor runs; initDownloader forces it first, and
     * onStartCommand reuses that instance.
     */
    private val notificationStateObserver: NotificationStateObserver<T> by lazy { createNotificationObserver() }

    // Loggers to register on creation; the LogCat logger is used when this is empty.
    protected open val extraList: List<DownloaderLogger> = emptyList()

    /**
     * Holds exactly the loggers added to the process-wide list, so onDestroy can remove these and
     * leave other services' loggers in place.
     */
    private var registeredLoggers: List<DownloaderLogger> = emptyList()

    /**
     * Lazy since applicationContext is not available during construction; the same instance is
     * shared by the scheduler, the schedule manager and NetworkResolver.
     */
    protected open val connectivityManager: ConnectivityManager by lazy {
        DownloaderConnectivityManager(applicationContext.getConnectivityManager())
    }

    /**
     * The uuid comes from uuidGenerator, so remove only reaches a task created by add when the
     * generator returns the same uuid for an equal value.
     */
    private fun toData(value: T): Data<T?> = Data(uuidGenerator.generate(value), value)

    protected open val uuidGenerator: TaskUuidGenerator<T> = HashcodeTaskUuidGenerator()

    abstract val notificationParams: NotificationParams

    /**
     * Created with the service but started only in initDownloader, because its looper is needed
     * for the launch queue.
     */
    private val handlerThread = HandlerThread(logTag)

    protected open val notificationContentProvider: INotificationContentProvider<T> =
        SimpleNotificationContentProvider()

    /**
     * Each call returns the downloader's Completable unsubscribed, so nothing runs until the
     * binder's caller subscribes.
     */
    private val connectionController: DownloaderConnectionController<T> =
        object : DownloaderConnectionController<T> {
            override fun start(): Completable {
                return downloader.restoreSuspended()
            }

            // Maps every item to its uuid and cancels them in one call; an empty list passes an
            // empty uuid list.
            override fun remove(listData: List<T>): Completable {
                return downloader.cancel(
                    listData.mapTo(
                        ArrayList(listData.size)
                    ) { toData(it).uuid }
                )
            }

            // Every item in the batch gets the same options.
            override fun add(listData: List<T>, options: Task.Options): Completable {
                return downloader.start(
                    listData.mapTo(
                        ArrayList(listData.size)
                    ) { createTask(it, options) }
                )
            }

            override fun stop(): Completable {
                return downloader.cancelAll()
            }
        }

    private fun createNotificationObserver(): NotificationStateObserver<T> {
        return NotificationStateObserver(
            baseName,
            applicationContext,
            notificationContentProvider,
            showNotificationAction = { id, notification ->
                postToMain {
                    // Notify is posted to the main looper, unlike startForeground and
                    // stopForeground below.
                    notificationManager.notify(id, notification)
                }
            },
            startForegroundAction = { id, notification, logMethodName ->
                debug(logTag) {
                    "NotificationStateObserver.$logMethodName: this.startForeground(id = $id, notification = $notification)"
                }
                try {
                    // startForeground and stopForeground run on the calling thread, while notify
                    // is posted to the main looper.
                    startForeground(id, notification)
                } catch (e: IllegalStateException) {
                    // On Android 12 and later, a refusal because foreground starts are not allowed
                    // is only logged; any other IllegalStateException goes back to the observer's
                    // caller.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && ForegroundServiceStartChecks.isForegroundServiceStartNotAllowed(e)
                    ) {
                        logErrorWithThrowable(logTag, e) {
                            "startForeground is not allowed"
                        }
                    } else {
                        throw e
                    }
                }
            },
            stopForegroundAction = { removeNotification, logMethodName ->
                debug(logTag) {
                    "NotificationStateObserver.$logMethodName: this.stopForeground(removeNotification = $removeNotification)"
                }
                stopForeground(removeNotification)
            },
            isSessionOpen = { isForegroundAllowed() },
            notificationParams = notificationParams
        )
    }

    /**
     * A new main-looper Handler per call; the action runs later, after the calling code has
     * returned.
     */
    private fun postToMain(action: () -> Unit) {
        Handler(mainLooper).post { action() }
    }

    abstract fun isForegroundAllowed(): Boolean

    /**
     * stop_all_action takes precedence: when it is set, bind_action is not read.
     */
    private fun handleIntentActions(intent: Intent) {
        val stopAll = intent.getBooleanExtra("stop_all_action", false)
        if (stopAll) {
            debug(logTag) { "handleIntentActions(): STOP_ALL_ACTION" }
            // Subscribing is what triggers the cancellation; nothing here waits for it to finish.
            downloader.cancelAll().subscribe()
        } else {
            val bindAction = intent.getBooleanExtra("bind_action", false)
            if (bindAction) {
                handleBindAction()
            }
        }
    }

    private fun initDownloader() {
        // Adds to a process-wide list, from which onDestroy removes only these loggers.
        registeredLoggers = extraList.takeIf { it.isNotEmpty() }
            ?: listOf(DownloaderLogCatLogger())
        // Every onCreate adds its loggers to this shared list, and the matching removal happens in
        // onDestroy.
        DownloaderLoggerManager.getListeners().addAll(registeredLoggers)

        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Every state change from the manager reaches the monitor, the notification observer and
        // the subclass's observer.
        val downloadingStateManager = DownloadingStateManager<T>(baseName)
            .addObserver(monitorState)
            .addObserver(notificationStateObserver)
            .addObserver(downloadingStateObserver)

        // Must run before handlerThread.looper is read below; HandlerThread returns a null looper
        // while the thread is not alive.
        handlerThread.start()

        // One worker with an unbounded queue, so submitted work runs one item at a time in
        // submission order.
        val taskQueue = ExecutorsFactory.newExecutor(1, LinkedBlockingQueue(), logTag)
        val launchTaskQueue =
            LaunchTaskQueue<T>(baseName, AndroidHandlerWrapper<T>(handlerThread.looper), taskQueue)

        val scheduler = ConnectivityLaunchScheduler<T>(connectivityManager)
        val scheduleManager = ConnectivityScheduleManager<T>(
            baseName, connectivityManager, scheduler
        )
        val outOfSpaceResolver = BaseOutOfSpaceResolver<T>(
            baseName, monitorState, outOfSpaceFileChooser
        )
        val socketTimeoutErrorResolver = SocketTimeoutErrorResolver<T>(baseName)
        val networkResolver = NetworkResolver<T>(baseName, connectivityManager)
        val internalServerErrorResolver = InternalServerErrorResolver<T>(baseName)
        val entityNotFoundResolver = EntityNotFoundResolver(baseName, dataStorage)
        val taskAlreadyFinishedResolver = TaskAlreadyFinishedResolver(baseName, dataStorage)
        val storageUnavailableResolver = StorageUnavailableResolver<T>(storageAvailabilityHelper)
        // The resolvers are built once here and shared for the downloader's lifetime;
        // entityNotFound and taskAlreadyFinished both read the subclass's dataStorage.
        val exceptionResolver = ExceptionResolver<T>(
            baseName,
            outOfSpaceResolver,
            socketTimeoutErrorResolver,
            networkResolver,
            internalServerErrorResolver,
            entityNotFoundResolver,
            taskAlreadyFinishedResolver,
            storageUnavailableResolver,
        )

        // Only onServiceStopped is overridden; all other behaviour comes from BaseDownloader with
        // the components built above.
        downloader = object : BaseDownloader<T>(
            baseName,
            taskDownloader = taskDownloader,
            exceptionResolver = exceptionResolver,
            scheduleManager = scheduleManager,
            downloadingStateManager = downloadingStateManager,
            launchTaskQueue = launchTaskQueue,
            dataStorage = dataStorage,
        ) {
            override fun onServiceStopped() {
                // stopSelf is posted to the main thread, so the downloader can report a stop from
                // any thread.
                postToMain { stopSelf() }
            }
        }
    }

    /**
     * Wraps the item with its generated uuid, so a later remove of an equal item can find this
     * task by uuid.
     */
    private fun createTask(value: T, options: Task.Options): Task<T> {
        return Task(toData(value), options)
    }

    /**
     * Each bind creates a new binder, but all of them share the one connectionController and
     * downloader.
     */
    override fun onBind(intent: Intent?): IBinder {
        return DownloaderBinder<T>(connectionController).also {
            debug(logTag) {
                "onBind(intent = ${intent?.describeExtras}),\n" +
                        "binder = $it,\n" +
                        "process = ${Process.myPid()}"
            }
        }
    }

    override fun onCreate() {
        debug(logTag) { "onCreate()" }
        initDownloader()
    }

    override fun onDestroy() {
        debug(logTag) { "onDestroy()" }
        // quitSafely lets messages that are already due finish, then stops the looper; later posts
        // to it are dropped.
        handlerThread.quitSafely()
        registeredLoggers.forEach { DownloaderLoggerManager.getListeners().remove(it) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        debug(logTag) { "onStartCommand(intent = ${intent?.describeExtras})" }

        try {
            // notifyPrepare may call startForeground; any Throwable is logged so the intent extras
            // below are still handled.
            notificationStateObserver.notifyPrepare()
        } catch (e: Throwable) {
            logErrorWithThrowable(logTag, e) {
                "can not start foreground DownloaderService"
            }
        }

        // The intent is null when the system restarts this sticky service, and then only the
        // prepare step above runs.
        intent?.let { handleIntentActions(it) }

        // Asks the system to recreate the service after it is killed, with a null intent.
        return START_STICKY
    }

    /**
     * Performs the transfer of a single task; passed to BaseDownloader.
     */
    abstract val taskDownloader: ITaskDownloader<T>

    /**
     * Used by BaseOutOfSpaceResolver together with monitorState.
     */
    abstract val outOfSpaceFileChooser: IOutOfSpaceFileChooser

    /**
     * Shared by the downloader and the entityNotFound and taskAlreadyFinished resolvers.
     */
    abstract val dataStorage: IDataStorage<T>

    /**
     * Registered on the state manager after the monitor and notification observers.
     */
    abstract val downloadingStateObserver: IDownloadingStateObserver<T>

    /**
     * Consulted by StorageUnavailableResolver.
     */
    abstract val storageAvailabilityHelper: IStorageAvailabilityHelper

    companion object
}
