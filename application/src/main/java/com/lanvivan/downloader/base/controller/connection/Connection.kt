/*
 * Pairs a bound service's controller with the ServiceConnection that bound it, so unbinding uses
 * that same object.
 */
package com.lanvivan.downloader.base.controller.connection

import android.content.Context
import android.content.ServiceConnection
import com.lanvivan.downloader.base.core.DownloaderConnectionController

internal data class Connection<T> (
    private val downloaderConnectionController: DownloaderConnectionController<T>,
    private val serviceConnection: ServiceConnection
) : IConnection<T> {

    override fun getConnectionController() = downloaderConnectionController

    /**
     * Starts true because a Connection is created only after binding succeeds, and unbind() sets
     * it to false.
     */
    var connected = true

    override fun unbind(context: Context) {
        context.unbindService(serviceConnection)
        connected = false
    }
}
