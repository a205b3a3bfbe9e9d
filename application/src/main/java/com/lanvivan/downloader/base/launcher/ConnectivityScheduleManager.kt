/*
 * Chooses which connectivity event should relaunch a downloader for a batch of tasks and passes
 * that choice to the launch scheduler. The Wi-Fi check comes first. If Wi-Fi is down and no task
 * allows cellular, it waits for Wi-Fi. Otherwise it waits for any network, but only while cellular
 * is not connected.
 */
package com.lanvivan.downloader.base.launcher

import com.lanvivan.downloader.base.core.IDownloader
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.connectivity.ConnectivityManager
import com.lanvivan.downloader.base.utils.logger.debug

internal class ConnectivityScheduleManager<out T>(
        baseName: String,
        private val connectivityManager: ConnectivityManager,
        private val launchScheduler: ConnectivityLaunchScheduler<T>
) : ScheduleManager<T> {

    private val logTag = "$baseName-ConnectivityScheduleManager"

    override fun schedule(tasks: List<Task<@UnsafeVariance T>>, downloader: IDownloader<@UnsafeVariance T>) {
        if (tasks.isEmpty()) {
            debug(logTag) { "schedule(): task list is empty, will not schedule" }
            return
        }
        if (shouldScheduleOnWifi(tasks)) {
            debug(logTag) { "schedule(): hasTasksWithCellularNetworkPolicy, schedule on wifi available" }
            launchScheduler.scheduleOnWiFiAvailable(downloader)
            return
        }
        // Example: Wi-Fi off, cellular on, one task with useCellular, so nothing is scheduled at
        // all.
        if (!connectivityManager.isCellularConnected) {
            debug(logTag) { "schedule(): schedule on network available" }
            launchScheduler.scheduleOnNetworkAvailable(downloader)
        }
    }

    // Wait for wifi when it is off and no task may run on any other network
    private fun shouldScheduleOnWifi(tasks: List<Task<@UnsafeVariance T>>) = when {
        // With Wi-Fi connected, the tasks' cellular options are not checked.
        connectivityManager.isWifiConnected -> false
        tasks.isEmpty() -> true
        else -> tasks.find { it.options.useCellular } == null
    }
}
