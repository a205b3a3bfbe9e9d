/*
 * Singleton notifier of network state: updateState maps two flags to a NetworkType, and the
 * helpers emit Unit for connected or disconnected states, skipping the first value each subscriber
 * receives.
 */
package com.lanvivan.common.notifier

import com.lanvivan.common.rx.interop.toObservableV2
import rx.Observable

/**
 * Equal states are not filtered, so putting WIFI twice fires onAvailable twice.
 */
object ConnectivityNotifier : Notifier<ConnectivityNotifier.NetworkType>("ConnectivityNotifier", filterSameValues = false) {

    fun onAvailableObservable(): Observable<Unit> = observeChanges()
        .filter { it.isConnected }
        .map { Unit }

    fun onAvailableRxJava2(): io.reactivex.Observable<Unit> = onAvailableObservable().toObservableV2()

    fun onUnavailableObservable(): Observable<Unit> {
        return observeChanges().filter { it.isConnected.not() }.map {
            Unit
        }
    }

    fun updateState(isNetworkAvailable: Boolean, isWifiAvailable: Boolean) {
        put(
            when {
                // (false, true) still gives NO_NETWORK.
                isNetworkAvailable -> if (isWifiAvailable) NetworkType.WIFI else NetworkType.MOBILE
                else -> NetworkType.NO_NETWORK
            }
        )
    }

    enum class NetworkType(val isConnected: Boolean) {
        NO_NETWORK(false),
        WIFI(true),
        MOBILE(true),
    }
}
