package com.lanvivan.downloader.base.resolver.network

import com.lanvivan.downloader.base.task.model.Task

/**
 * Implementations may sleep the calling thread; an interrupt surfaces as InterruptedException.
 */
public interface INetworkResolver<T> {

    /**
     * Blocking call. Waiting for network to be available
     */
    // TODO: Rewrite to completable
    @Throws(InterruptedException::class)
    public fun resolve(task: Task<T>): Boolean
}
