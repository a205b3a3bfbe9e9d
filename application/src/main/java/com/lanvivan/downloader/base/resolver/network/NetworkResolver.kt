/*
 * Blocks the calling thread until the connectivity manager reports a cellular connection, checking
 * once immediately and then after each one-second sleep; the task argument is not read.
 */
package com.lanvivan.downloader.base.resolver.network

import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.connectivity.ConnectivityManager
import com.lanvivan.downloader.base.utils.logger.debug

public class NetworkResolver<T>(
    baseName: String,
    private val connectivityManager: ConnectivityManager
) : INetworkResolver<T> {

    private val logTag = "$baseName-NetworkResolver"

    /**
     * Blocking call. Waiting for network to be available
     */
    // TODO: Rewrite to completable
    @Throws(InterruptedException::class)
    override fun resolve(task: Task<T>): Boolean {
        if (connectivityManager.isCellularConnected) {
            debug(logTag) { "resolve(): network already available" }
            return true
        }

        // Five rounds (i = 0 through 4), so the caller waits about five seconds before getting
        // false; an interrupt during sleep ends the wait with InterruptedException.
        for (i in 0..4) {
            Thread.sleep(1000)

            if (connectivityManager.isCellularConnected) {
                debug(logTag) { "resolve(): network available" }
                return true
            }
            debug(logTag) { "resolve(): network is still unavailable :(" }
        }

        return false
    }

    companion object
}
