/*
 * Contract returning whether storage became usable for the given task.
 */
package com.lanvivan.downloader.base.resolver.permission

import com.lanvivan.downloader.base.task.model.Task

public interface IStorageUnavailableResolver<T> {
    public fun resolve(task: Task<T>): Boolean
}
