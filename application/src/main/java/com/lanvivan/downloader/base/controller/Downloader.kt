/*
 * Runs download commands through a bound service: each public operation gets a connection
 * controller, runs one Completable on it (add, remove, start or stop) and then disconnects once
 * that Completable completes or fails. The controller comes from the cached connection when one
 * exists; otherwise serviceConnector connects and the result is stored in the shared connection
 * field. Nothing connects until the returned Completable is subscribed.
 */
package com.lanvivan.downloader.base.controller

import com.lanvivan.downloader.base.controller.connection.IConnection
import com.lanvivan.downloader.base.controller.connection.IServiceConnector
import com.lanvivan.downloader.base.core.DownloaderConnectionController
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.logger.debug
import com.lanvivan.downloader.base.utils.logger.verbose
import rx.Completable
import rx.Single
import rx.SingleSubscriber

/**
 * The constructor is internal, so instances come from inside this module; TAG labels every log
 * line written here.
 */
class Downloader<T> internal constructor(private val serviceConnector: IServiceConnector<T>, private val TAG: String = "Downloader") : IDownloader<T> {

    /**
     * Volatile so the unlocked read in getConnectedSingle sees what connectService or disconnect
     * last wrote.
     */
    @Volatile
    private var connection: IConnection<T>? = null

    companion object

    private fun connectService(subscriber: SingleSubscriber<in DownloaderConnectionController<T>>) {
        debug(TAG) { "tryConnect()" }

        serviceConnector.connect { newConnection ->
            debug(TAG) { "onServiceConnected()" }
            // When two connects race, the first stored connection wins. For example, if callbacks
            // for A and B both arrive and A's runs first, A is stored; B's callback then finds A,
            // disconnects B and emits A's controller.
            val current = synchronized(this@Downloader) {
                connection ?: newConnection.also { connection = newConnection }
            }
            if (current !== newConnection) serviceConnector.disconnect(newConnection)
            subscriber.onSuccess(current.getConnectionController())
        }
    }

    private fun disconnect() {
        debug(TAG) { "disconnect()" }
        connection?.let { serviceConnector.disconnect(it) }
        connection = null
    }

    /**
     * Single.create defers connecting until subscription, so each subscription with no cached
     * connection starts its own connect.
     */
    private fun tryConnect(): Single<DownloaderConnectionController<T>> = Single.create {
        connectService(it)
    }

    // Reuses the current connection if there is one, otherwise connects to the service
    private fun getConnectedSingle(): Single<DownloaderConnectionController<T>> {
        return connection?.let { Single.just(it.getConnectionController()) } ?: tryConnect()
    }

    /**
     * doAfterTerminate releases and clears the connection after completion or error, so the next
     * call with nothing cached connects again.
     */
    override fun retryAll(): Completable = getConnectedSingle()
            .flatMapCompletable {
                it.start()
                        .doOnSubscribe { verbose(TAG) { "checkAllTasks()" } }
            }
            .doAfterTerminate { disconnect() }

    override fun cancelAll(): Completable = getConnectedSingle()
            .flatMapCompletable {
                it.stop()
                        .doOnSubscribe { verbose(TAG) { "stopAll()" } }
            }
            .doAfterTerminate { disconnect() }

    override fun enqueueAll(listData: List<T>): Completable = getConnectedSingle()
            .flatMapCompletable {
                it.remove(listData)
                        .doOnSubscribe { verbose(TAG) { "stop(): listDataSize = ${listData.size}, \n listData = $listData" } }
            }
            .doAfterTerminate { disconnect() }

    /**
     * Wraps the cellular flag in Task.Options and delegates to start.
     */
    override fun download(data: T, isCellularAllowed: Boolean): Completable = start(data, Task.Options(isCellularAllowed))

    override fun downloadAll(listData: List<T>, isCellularAllowed: Boolean): Completable = getConnectedSingle()
            .flatMapCompletable {
                it.add(listData, Task.Options(isCellularAllowed))
                        .doOnSubscribe { verbose(TAG) { "start(): listDataSize = ${listData.size}, \nlistData = $listData, \nisCellularAllowed = $isCellularAllowed" } }
            }
            .doAfterTerminate { disconnect() }

    /**
     * Wraps the single item in a one-element list, because remove takes a list.
     */
    override fun cancel(data: T): Completable = getConnectedSingle()
            .flatMapCompletable {
                it.remove(listOf(data))
                        .doOnSubscribe { verbose(TAG) { "stop(): data = $data" } }
            }
            .doAfterTerminate { disconnect() }


    /**
     * Like download, but takes a full Task.Options instead of only the cellular flag.
     */
    fun start(data: T, options: Task.Options): Completable = getConnectedSingle()
            .flatMapCompletable {
                it.add(listOf(data), options)
                        .doOnSubscribe { verbose(TAG) { "start(): data = $data, options = $options" } }
            }
            .doAfterTerminate { disconnect() }

}
