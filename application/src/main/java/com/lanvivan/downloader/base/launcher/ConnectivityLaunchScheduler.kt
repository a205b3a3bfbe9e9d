/*
 * Restores a downloader's suspended work when the connectivity stream reports that any network, or
 * Wi-Fi in particular, is available. Each trigger kind keeps its own subscription handle, so a
 * network subscription and a Wi-Fi subscription can be live at the same time. A second call while
 * a handle is live adds nothing, which keeps repeated scheduling from stacking subscriptions.
 */
package com.lanvivan.downloader.base.launcher

import com.lanvivan.downloader.base.core.IDownloader
import com.lanvivan.downloader.base.utils.connectivity.ConnectivityManager
import com.lanvivan.downloader.base.utils.logger.debug
import io.reactivex.disposables.Disposable

internal class ConnectivityLaunchScheduler<T>(
        private val connectivityManager: ConnectivityManager,
) {
    companion object {
        private const val TAG = "ConnectivityLaunchScheduler"
    }

    private var networkDisposable: Disposable? = null
    private var wifiDisposable: Disposable? = null

    fun scheduleOnNetworkAvailable(downloader: IDownloader<T>) {
        // A null handle (never scheduled) or a disposed one lets a new subscription start; a
        // downloader passed while the old one is live is ignored.
        if (networkDisposable?.isDisposed == false) {
            debug(TAG) { "scheduleOnNetworkAvailable(): already subscribed on network availability" }
            return
        }
        debug(TAG) { "scheduleOnNetworkAvailable()" }
        networkDisposable = connectivityManager.onConnectivityChanged()
                .filter { it.isAvailable }
                .subscribe {
                    debug(TAG) { "scheduleOnNetworkAvailable(): connection is available, run checkAllTasks()" }
                    // The subscription stays open after it fires, so every later event reporting
                    // availability calls restoreSuspended again.
                    downloader.restoreSuspended().subscribe()
                }
    }

    fun scheduleOnWiFiAvailable(downloader: IDownloader<T>) {
        // Same guard as the network path, but on its own handle.
        if (wifiDisposable?.isDisposed == false) {
            debug(TAG) { "scheduleOnWiFiAvailable(): already subscribed on WIFI availability" }
            return
        }
        debug(TAG) { "scheduleOnWiFiAvailable()" }
        wifiDisposable = connectivityManager.onConnectivityChanged()
                .filter { it.getWifiAvailable() }
                .subscribe {
                    debug(TAG) { "scheduleOnWiFiAvailable(): wifi is available, run checkAllTasks()" }
                    downloader.restoreSuspended().subscribe()
                }
    }
}
