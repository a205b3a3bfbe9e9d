/*
 * Abstracts a bound downloader service: it exposes the service's controller and unbinds from a
 * given context.
 */
package com.lanvivan.downloader.base.controller.connection

import android.content.Context
import com.lanvivan.downloader.base.core.DownloaderConnectionController

internal interface IConnection<T> {

    fun getConnectionController(): DownloaderConnectionController<T>

    fun unbind(context: Context)
}
