/*
 * Describes network availability as a stream of status snapshots plus two on-demand checks. A
 * status is a value built from two flags, cellular and Wi-Fi, and is counted as available when
 * either flag is true. Because equality and hashing cover both flags, a stream consumer can drop
 * repeated snapshots.
 */
package com.lanvivan.downloader.base.utils.connectivity

import io.reactivex.Flowable

interface ConnectivityManager {

    /**
     * Both flags are fixed at construction, so a Status is a snapshot and is never updated; for
     * example, Status(false, true) is available.
     */
    class Status(private val isCellularAvailable: Boolean, private val isWifiAvailable: Boolean) {
        val isAvailable: Boolean get() = isCellularAvailable || isWifiAvailable

        fun getWifiAvailable(): Boolean {
            return isWifiAvailable
        }

        /**
         * Two statuses are equal only when both flags match, so Status(true, false) differs from
         * Status(false, true) even though both are available.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Status) return false
            if (isCellularAvailable != other.isCellularAvailable) return false
            return if (isWifiAvailable != other.isWifiAvailable) false else true
        }

        override fun hashCode(): Int {
            var result = isCellularAvailable.hashCode()
            result = 31 * result + isWifiAvailable.hashCode()
            return result
        }

        override fun toString(): String {
            return "Status(isCellularAvailable=$isCellularAvailable, isWifiAvailable=$isWifiAvailable)"
        }
    }

    /**
     * Each emitted value is a full snapshot of both flags, not a delta.
     */
    fun onConnectivityChanged(): Flowable<Status>

    val isCellularConnected: Boolean

    val isWifiConnected: Boolean
}
