/*
 * Contract for arranging a later launch of a downloader based on a list of tasks.
 */
package com.lanvivan.downloader.base.launcher

import com.lanvivan.downloader.base.core.IDownloader
import com.lanvivan.downloader.base.task.model.Task

interface ScheduleManager<out T> {
    fun schedule(tasks: List<Task<@UnsafeVariance T>>, downloader: IDownloader<@UnsafeVariance T>)
}
