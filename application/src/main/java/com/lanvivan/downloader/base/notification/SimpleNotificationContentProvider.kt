/*
 * Default provider that supplies no error, completed or finished content and a blank progress
 * notification; subclasses override only the states they need.
 */
package com.lanvivan.downloader.base.notification

import com.lanvivan.downloader.base.task.model.Task

open class SimpleNotificationContentProvider<T> : INotificationContentProvider<T> {

    companion object Companion

    override fun getErrorContent(): NotificationContent? =
            null

    /**
     * Ignores both task sets, so every call returns equal blank content with id Int.MAX_VALUE.
     */
    override fun getProgressContent(
            completedTasks: Set<Task<T>>,
            allTasks: Set<Task<T>>
    ): NotificationContent =
            NotificationContent(
                    id = Int.MAX_VALUE,
                    title = "",
                    content = "",
                    intent = null
            )

    override fun getCompletedContent(completedTasks: Set<Task<T>>): NotificationContent? =
            null

    override fun getFinishedContent(): NotificationContent? =
            null

    /**
     * Reuses the blank progress content, so default and progress content share the same id.
     */
    override fun getDefaultContent(): NotificationContent =
            getProgressContent(emptySet(), emptySet())
}
