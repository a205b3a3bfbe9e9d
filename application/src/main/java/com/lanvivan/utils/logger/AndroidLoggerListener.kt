/*
 * Forwards logger events to Android's Log: error reports, metadata and user identity go out as
 * info lines under this class's own tag, while log calls are routed by priority to the matching
 * Log level under the caller's tag.
 */
package com.lanvivan.utils.logger

import android.util.Log
import com.lanvivan.common.logger.Logger.Listener
import com.lanvivan.common.logger.Logger.Priority

class AndroidLoggerListener : Listener {
    override fun sendUnknownError(throwable: Throwable) {
        Log.i(TAG, "sendUnknownError(): ${throwable.message}")
    }

    override fun setMeta(key: String, value: String?) {
        Log.i(TAG, "setMeta(): $key - $value")
    }

    override fun setUserIdentity(userIdentifier: String?) {
        Log.i(TAG, "setUserIdentity(): $userIdentifier")
    }

    override fun log(priority: Priority, tag: String, message: String?, throwable: Throwable?) {
        when (priority) {
            // VERBOSE through WARNING require a non-null message; a null one throws
            // NullPointerException.
            Priority.VERBOSE -> Log.v(tag, message!!)
            Priority.DEBUG -> Log.d(tag, message!!)
            Priority.INFO -> Log.i(tag, message!!)
            Priority.WARNING -> Log.w(tag, message!!)
            Priority.ERROR -> throwable.let {
                if (it != null) {
                    Log.e(tag, message ?: "<empty>", it)
                } else {
                    Log.e(tag, message ?: "<empty>")
                }
            }
            // WTF prefers message plus throwable, then the message alone, else the throwable,
            // which must then be non-null.
            Priority.WTF -> when {
                message != null && throwable != null -> Log.wtf(tag, message, throwable)
                message != null -> Log.wtf(tag, message)
                else -> Log.wtf(tag, throwable!!)
            }
        }
    }

    companion object {
        private const val TAG = "AndroidLoggerListener"
    }
}
