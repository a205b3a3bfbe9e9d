/*
 * Contract for handling a missing-entity error for one task and returning a Boolean.
 */
package com.lanvivan.downloader.base.resolver.client

import com.lanvivan.downloader.base.task.model.Task

interface IEntityNotFoundResolver<T> {

    fun resolve(task: Task<T>): Boolean
}
