package com.lanvivan.downloader.base.state

import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver

/**
 * Learns which tasks are running from the observer callbacks it receives.
 */
interface IMonitorState<T>: IDownloadingStateObserver<T> {

    // a task in this moment is downloading right now
    fun isTaskInProgress(taskUuid: String): Boolean
}
