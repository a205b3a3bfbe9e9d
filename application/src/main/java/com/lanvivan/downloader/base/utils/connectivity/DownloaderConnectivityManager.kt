/*
 * Turns Android network callbacks into a Flowable of status snapshots and also answers one-off
 * connectivity queries. Each call to onConnectivityChanged builds its own relay and callback.
 * Subscribing registers the callback with the system service, and cancelling unregisters it. Every
 * callback reads the current flags again rather than using the Network it was given.
 */
package com.lanvivan.downloader.base.utils.connectivity

import android.net.Network
import android.net.NetworkRequest
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class DownloaderConnectivityManager(private val connectivityManager: android.net.ConnectivityManager) : ConnectivityManager {

    override fun onConnectivityChanged(): Flowable<ConnectivityManager.Status> {
        // BehaviorRelay keeps the latest status, but nothing is emitted until the system invokes
        // the callback after registration.
        val connectivityRelay = BehaviorRelay.create<ConnectivityManager.Status>()
        val callback = object : android.net.ConnectivityManager.NetworkCallback() {
            // The cellular flag comes from isMobileConnected (TYPE_MOBILE), not from
            // isCellularConnected; for example, losing Wi-Fi while mobile data stays up emits
            // Status(true, false).
            override fun onAvailable(network: Network) {
                connectivityRelay.accept(
                    ConnectivityManager.Status(
                        isCellularAvailable = isMobileConnected,
                        isWifiAvailable = isWifiConnected
                    )
                )
            }

            override fun onLost(network: Network) {
                connectivityRelay.accept(
                    ConnectivityManager.Status(
                        isCellularAvailable = isMobileConnected,
                        isWifiAvailable = isWifiConnected
                    )
                )
            }
        }
        return connectivityRelay
            .toFlowable(BackpressureStrategy.BUFFER)
            .distinctUntilChanged()
            .doOnSubscribe {
                // Registration happens only on subscribe, which lets the returned Flowable be
                // built without touching the system service.
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    callback
                )
            }
            .doOnCancel { connectivityManager.unregisterNetworkCallback(callback) }
    }

    // Checks the active network, whatever its type.
    override val isCellularConnected get() = connectivityManager.activeNetworkInfo?.isConnected ?: false

    /**
     * A missing network info object for Wi-Fi is reported as false instead of null.
     */
    override val isWifiConnected get() = connectivityManager.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI)?.isConnected ?: false

    val isMobileConnected get() = connectivityManager.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE)?.isConnected ?: false
}
