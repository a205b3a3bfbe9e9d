/*
 * Android Binder that carries a connection controller, exposed through its controller property.
 */
package com.lanvivan.downloader.base.core

import android.os.Binder

internal class DownloaderBinder<T>(val controller: DownloaderConnectionController<*>) : Binder()
