package com.lanvivan.downloader.base.core

import com.lanvivan.downloader.base.task.model.Task
import java.io.File

interface ITaskDownloader<T> {
    /**
     * Returns the downloaded File directly, while progress arrives through onProgressChanged as
     * DeltaProgressStep values.
     */
    fun download2(
        task: Task<T>,
        onProgressChanged: ((step: DeltaProgressStep) -> Unit)
    ): File

    fun isDownloadable(task: Task<T>): Boolean
}
