/*
 * Binds a downloader service asynchronously through a callback and releases a given connection.
 */
package com.lanvivan.downloader.base.controller.connection

internal interface IServiceConnector<T> {

    fun connect(onConnected: (IConnection<T>) -> Unit)

    fun disconnect(connection: IConnection<T>)
}
