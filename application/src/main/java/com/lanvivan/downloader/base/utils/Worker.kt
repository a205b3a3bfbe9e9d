/*
 * Holds a HandlerThread and its Handler; both start null.
 */
package com.lanvivan.downloader.base.utils

import android.os.Handler
import android.os.HandlerThread

internal class Worker {

    internal var handlerThread: HandlerThread? = null

    internal var handler: Handler? = null
}
