package com.lanvivan.downloader.base.core

import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Task
import java.io.File

interface ITaskDownloader<T> {
    /**
     * Returns the downloaded File directly, while progress arrives through onProgressChanged as
     * Progress values.
     */
    fun download(
        task: Task<T>,
        onProgressChanged: (Progress) -> Unit
    ): File

    fun isDownloadable(task: Task<T>): Boolean
}
