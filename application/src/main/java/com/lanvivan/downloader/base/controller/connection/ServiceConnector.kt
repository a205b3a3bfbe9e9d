/*
 * Starts the given downloader service and then binds to it, passing callers an IConnection once a
 * binder arrives. Only the start intent carries the bind_action extra. The callback fires only for
 * a DownloaderBinder; any other binder is logged as an error and nothing is delivered.
 * Disconnecting calls the connection's unbind with the stored context.
 */
package com.lanvivan.downloader.base.controller.connection

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Process
import com.lanvivan.downloader.base.core.DownloaderBinder
import com.lanvivan.downloader.base.core.DownloaderConnectionController
import com.lanvivan.downloader.base.core.DownloaderService
import com.lanvivan.downloader.base.utils.ignore
import com.lanvivan.downloader.base.utils.logger.debug
import com.lanvivan.downloader.base.utils.logger.logErrorWithThrowable
import com.lanvivan.downloader.base.utils.logger.warning

internal class ServiceConnector<T>(
    private val context: Context,
    private val serviceClazz: Class<out DownloaderService<T>>
) : IServiceConnector<T> {

    override fun connect(onConnected: (IConnection<T>) -> Unit) {
        val intent = Intent(context, serviceClazz).putExtra("bind_action", true)
        try {
            debug(TAG) { "startService(intent = $intent)" }
            // Starting before binding means that, under Android rules, the service can keep
            // running after unbind until it is stopped.
            context.startService(intent)
            context.bindService(
                Intent(context, serviceClazz),
                object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
                        val message = "onServiceConnected():\nserviceClazz = $serviceClazz,\nname = $name,\nbinder = $binder,\nprocess = ${Process.myPid()}"
                        if (binder !is DownloaderBinder<*>) {
                            logErrorWithThrowable(
                                TAG,
                                ClassCastException("$binder cannot be cast to DownloaderBinder")
                            ) { message }
                            return
                        }
                        debug(TAG) { message }
                        // The controller cast is unchecked because T is erased at runtime, so a
                        // wrong type shows up only when the controller is used.
                        onConnected(
                            Connection(
                                downloaderConnectionController = binder.controller as DownloaderConnectionController<T>,
                                serviceConnection = this
                            )
                        )
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        // A lost service is ignored, so an existing Connection keeps connected set
                        // to true.
                        ignore()
                    }
                },
                Context.BIND_IMPORTANT
            )
        } catch (e: IllegalStateException) {
            warning(TAG) { "could not connect - \nexception = $e\nserviceClazz = $serviceClazz" }
        }
    }

    override fun disconnect(connection: IConnection<T>) {
        connection.unbind(context = context)
    }

    companion object {
        private const val TAG = "ServiceConnector"
    }
}
