/*
 * Routes a failed download session's DownloaderException to the resolver for its kind and returns
 * that resolver's Boolean result. Some resolvers receive the whole session and exception, others
 * only the task or the required space. Expired entities are answered true directly, and any other
 * exception kind gets false.
 */
package com.lanvivan.downloader.base.resolver

import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.resolver.client.IEntityNotFoundResolver
import com.lanvivan.downloader.base.resolver.network.INetworkResolver
import com.lanvivan.downloader.base.resolver.permission.IStorageUnavailableResolver
import com.lanvivan.downloader.base.resolver.server.IInternalServerErrorResolver
import com.lanvivan.downloader.base.resolver.server.ISocketTimeoutErrorResolver
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceResolver
import com.lanvivan.downloader.base.resolver.task.ITaskAlreadyFinishedResolver
import com.lanvivan.downloader.base.task.model.SessionDownloading

class ExceptionResolver<T>(
        baseName: String,
        private val outOfSpaceResolver: IOutOfSpaceResolver,
        private val socketTimeOutResolver: ISocketTimeoutErrorResolver<T>,
        private val networkResolver: INetworkResolver<T>,
        private val internalServerErrorResolver: IInternalServerErrorResolver<T>,
        private val entityNotFoundResolver: IEntityNotFoundResolver<T>,
        private val taskAlreadyFinishedResolver: ITaskAlreadyFinishedResolver<T>,
        private val storageUnavailableResolver: IStorageUnavailableResolver<T>
) : IExceptionResolver<T> {

    private val tag = "$baseName-ExceptionResolver"

    /**
     * There is no try/catch here, so any exception thrown by a delegate, including
     * InterruptedException, reaches the caller.
     */
    @Throws(InterruptedException::class)
    override fun resolve(session: SessionDownloading<T>, exception: DownloaderException): Boolean {
        val task = session.task
        // The first matching is-branch wins, so any overlap between exception subclasses would be
        // settled by branch order.
        return when (exception) {
            is DownloaderException.OutOfSpaceStorageException -> outOfSpaceResolver.resolve(exception.requiredSpace)
            is DownloaderException.SocketTimeoutException -> socketTimeOutResolver.resolve(session, exception)
            is DownloaderException.NetworkAvailabilityException -> networkResolver.resolve(task)
            is DownloaderException.InternalServerErrorException -> internalServerErrorResolver.resolve(session, exception)
            is DownloaderException.EntityNotFoundException -> entityNotFoundResolver.resolve(task)
            is DownloaderException.TaskAlreadyFinishedException -> taskAlreadyFinishedResolver.resolve(task)
            is DownloaderException.StorageUnavailableException -> storageUnavailableResolver.resolve(task)
            is DownloaderException.EntityExpiredException -> {
                // Handled inline, with no delegate called and no side effect.
                true
            }
            else -> false
        }
    }
}
